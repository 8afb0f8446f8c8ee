// A mutable pair of integer coordinates (the camera, collision results).
package com.garlevel.Box;

public final class Point {
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}
}
