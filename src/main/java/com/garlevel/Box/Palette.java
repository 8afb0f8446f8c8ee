/*
 * Holds the stars earned in the level just won.
 */
package com.garlevel.Box;

public final class Palette {
	public static int currentScore;

	private Palette() {
	}
}
