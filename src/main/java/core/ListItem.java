/*
 * A label that shows a number (the banner's level or wave value).
 */
package core;

import labels.TitleLabel;

public class ListItem extends TitleLabel {

	public ListItem(int id, int x, int y, int width, int height) {
		super(id, x, y, width, height);
	}

	public final void setValue(int value) {
		setText(Integer.toString(value));
	}
}
