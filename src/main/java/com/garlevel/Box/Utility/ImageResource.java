/*
 * A named image that is loaded on demand (once) and can be released again.
 */
package com.garlevel.Box.Utility;

import javax.microedition.lcdui.Image;

public final class ImageResource {
	private final String name;
	private Image image;

	public ImageResource(String name) {
		this.name = name;
	}

	/** Loads the image unless it is already loaded; a failure is printed and leaves it null. */
	public final void load() {
		if (image != null) {
			return;
		}
		try {
			image = ImageLoader.getInstance().loadImage(name);
		} catch (Exception e) {
			System.out.println("ImageResource: cannot load " + name);
			e.printStackTrace();
		}
	}

	public final Image getImage() {
		return image;
	}

	public final void unload() {
		image = null;
	}
}
