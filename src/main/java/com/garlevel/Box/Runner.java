package com.garlevel.Box;

/** An enemy kind of the waves; it walks on the ground. */
public final class Runner extends Obstacle {
	public Runner(int id) {
		super(id);
	}
}
