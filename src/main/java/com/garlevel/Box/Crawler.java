package com.garlevel.Box;

/** An enemy kind of the waves; it walks on the ground. */
public final class Crawler extends Obstacle {
	public Crawler(int id) {
		super(id);
	}
}
