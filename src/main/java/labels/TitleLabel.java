/*
 * A text (or picture) label of a menu; never selectable.
 */
package labels;

import controls.MenuItem;

public class TitleLabel extends MenuItem {

	public TitleLabel(int id, int x, int y, int width, int height) {
		super(id, x, y, width, height);
		setSelectable(false);
	}
	// setText(String) is MenuItem's: buttons carry text too.
}
