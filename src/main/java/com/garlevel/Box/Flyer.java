package com.garlevel.Box;

/** An enemy kind of the waves that flies at its offset above the ground. */
public final class Flyer extends Obstacle {
	public Flyer(int id) {
		super(id);
	}

	protected int altitude(int offset) {
		return offset;
	}
}
