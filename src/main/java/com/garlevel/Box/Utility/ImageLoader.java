/*
 * Loads PNG images from the classpath by name ("/name.png").
 */
package com.garlevel.Box.Utility;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class ImageLoader {
	private static ImageLoader instance;
	private static Canvas canvas;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public static void setCanvas(Canvas c) {
		canvas = c;
	}

	/**
	 * Example: the name "title" becomes the resource "/title.png". A missing resource ends in an
	 * IOException from createImage.
	 */
	public final Image loadImage(String name) throws IOException {
		return Image.createImage("/" + name + ".png");
	}
}
