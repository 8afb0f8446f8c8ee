/*
 * Keeps the game canvas and the MIDlet in static fields.
 */
package com.garlevel.Box.Utility;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class ScreenManager {
	public static Canvas canvas;
	public static MIDlet midlet;

	private ScreenManager() {
	}

	public static void init(Canvas c, MIDlet m) {
		canvas = c;
		midlet = m;
	}
}
