/*
 * A mutable pair of integer coordinates (the camera, collision results).
 */
package com.garlevel.Box;

public final class Point {
	public int x;
	public int y;

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}
}
