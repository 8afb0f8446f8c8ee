/*
 * Numbered image and font slots that a menu file names (image=S, font=S); the canvas fills them
 * before loading a menu and clears them after.
 */
package menu;

import javax.microedition.lcdui.Image;

import font.BitmapFont;

public final class ResourceManager {

	private static ResourceManager instance;
	private final Image[] images = new Image[8];
	private final BitmapFont[] fonts = new BitmapFont[4];

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public final void setFont(int slot, BitmapFont font) {
		fonts[slot] = font;
	}

	public final void setImage(int slot, Image image) {
		images[slot] = image;
	}

	/** The font in the slot, null when empty. */
	public final BitmapFont getFont(int slot) {
		return fonts[slot];
	}

	/** The image in the slot, null when empty. */
	public final Image getImage(int slot) {
		return images[slot];
	}

	public final void clear() {
		for (int i = 0; i < images.length; i++) {
			images[i] = null;
		}
		for (int i = 0; i < fonts.length; i++) {
			fonts[i] = null;
		}
	}
}
