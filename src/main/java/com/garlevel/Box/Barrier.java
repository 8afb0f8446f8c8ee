package com.garlevel.Box;

/** An enemy kind of the waves; it walks on the ground. */
public final class Barrier extends Obstacle {
	public Barrier(int id) {
		super(id);
	}
}
