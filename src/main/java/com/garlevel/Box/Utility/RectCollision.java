/*
 * Rectangle tests, soft-key codes and a shared random number source.
 */
package com.garlevel.Box.Utility;

import java.util.Random;

public final class RectCollision {
	private static final Random random = new Random();

	private RectCollision() {
	}

	/** A random int in [min, maxExclusive). */
	public static int randomInt(int min, int maxExclusive) {
		return min + random.nextInt(maxExclusive - min);
	}

	/** True when the two rectangles overlap by at least one pixel (touching edges do not count). */
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** True when (px, py) lies in the rectangle: top-left inclusive, bottom-right exclusive. */
	public static boolean isInRect(int x, int y, int w, int h, int px, int py) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static boolean isLeftSoftKey(int keyCode) {
		return keyCode == -6;
	}

	public static boolean isRightSoftKey(int keyCode) {
		return keyCode == -7;
	}
}
