package com.garlevel.Box;

/** An enemy kind of the waves; it walks on the ground. */
public final class Shooter extends Obstacle {
	public Shooter(int id) {
		super(id);
	}
}
