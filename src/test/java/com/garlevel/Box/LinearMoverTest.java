/*
 * Checks LinearMover. advance(n) takes n steps along the longer axis, the other axis follows in
 * proportion to the nearest pixel, and the mover is finished on reaching the goal.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import org.junit.Test;

public class LinearMoverTest {

	@Test
	public void stepsAlongTheLongerAxisInFixedPoint() {
		LinearMover mover = new LinearMover();
		mover.start(0, 0, 30, 10);
		mover.advance(15);
		assertEquals(15, mover.getX());
		// From (0,0) to (30,10), y gains a third of a pixel each step, so after 15 steps it is 5.
		assertEquals("a third of a pixel a step, to the nearest pixel", 5, mover.getY());
		assertFalse(mover.isFinished());
		mover.advance(15);
		assertEquals(30, mover.getX());
		assertEquals("ends on the goal", 10, mover.getY());
		assertTrue(mover.isFinished());
	}

	@Test
	public void movesBackwardsTowardASmallerGoal() {
		LinearMover mover = new LinearMover();
		mover.start(100, 50, 60, 50);
		mover.advance(12);
		assertEquals(88, mover.getX());
		assertEquals(50, mover.getY());
		// A second start moves from the new point, whatever the earlier run left.
		mover.start(30, 10, 0, 0);
		mover.advance(30);
		assertEquals(0, mover.getX());
		assertEquals(0, mover.getY());
	}

	@Test
	public void aZeroDistanceIsFinishedAtOnce() {
		LinearMover mover = new LinearMover();
		// Start and goal are the same, so there is nothing to step.
		mover.start(7, 7, 7, 7);
		assertTrue(mover.isFinished());
		assertEquals(7, mover.getX());
	}
}
