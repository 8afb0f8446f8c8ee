package com.garlevel.Box;

/**
 * Linear mover for an object that involves moving linearly from a starting
 * point to an end point.
 */
public final class LinearMover {

	/** The initial point of the object. */
	private  int x1;

	/** The initial point of the object. */
	private  int y1;

	/** The destined point of the object. */
	private  int x2;

	/** The destined point of the object. */
	private  int y2;

	/** The x offset moved so far, in 14-bit fixed point. */
	private  int currentX;

	/** The y offset moved so far, in 14-bit fixed point. */
	private  int currentY;

	/** Change of x per unit step, in 14-bit fixed point. */
	private  int dx;

	/** Change of y per unit step, in 14-bit fixed point. */
	private  int dy;

	/** The number of units moved from the starting point. */
	private  int numSteps;

	/** The total number of steps needed to reach the destination. */
	private  int numStepsToGo;

	/**
	 * Starts moving a point from (x1, y1) to (x2, y2).
	 */
	public final void start(int x_1, int y_1, int x_2, int y_2) {
		x1 = x_1;
		y1 = y_1;
		x2 = x_2;
		y2 = y_2;
		
		numSteps = 0;
		currentX = 0;
		currentY = 0;

		// Calculate the distance that needs to be moved.

		int diffX = Math.abs(x1 - x2);
		int diffY = Math.abs(y1 - y2);
		// The step count is the longer axis distance. From (0,0) to (30,10) that is 30 steps, dx
		// 16384 (one pixel per step) and dy 5461 (a third of a pixel).
		numStepsToGo = Math.max(diffX, diffY);

		// For zero distance, numSteps is set past the goal so isFinished is true at once; dx and
		// dy keep their old values.
		if (numStepsToGo == 0) {
			numSteps = numStepsToGo + 1;
			return;
		}

		// diff << 14 overflows once the distance reaches 131072.
		dx = (diffX << 14) / numStepsToGo;
		dy = (diffY << 14) / numStepsToGo;

		if (x2 < x1) {
			dx = -dx;
		}
		if (y2 < y1) {
			dy = -dy;
		}
	}

	public final int getX() {
		// Rounded to the nearest pixel, so a step truncated in start still ends on (x2, y2).
		return x1 + ((currentX + 8192) >> 14);
	}

	public final int getY() {
		return y1 + ((currentY + 8192) >> 14);
	}

	public final void advance(int noOfSteps) {
		// Steps are not clamped, so an advance can carry the point past (x2, y2).
		currentX += dx  * noOfSteps;
		currentY += dy  * noOfSteps;
		numSteps += noOfSteps;
	}

	public final boolean isFinished() {
		return numSteps >= numStepsToGo;
	}
	
}
