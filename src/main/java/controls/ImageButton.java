/*
 * A button (or list item) of a menu: a MenuItem whose image can be swapped.
 */
package controls;

import javax.microedition.lcdui.Image;

public class ImageButton extends MenuItem {

	public ImageButton(int id, int x, int y, int width, int height) {
		super(id, x, y, width, height);
	}

	/** Replaces the image shown when not focused (or always, without a focus image). */
	public final void setImage(Image image) {
		this.image = image;
	}
}
