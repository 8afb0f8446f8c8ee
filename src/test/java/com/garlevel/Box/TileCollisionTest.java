/*
 * Loads the level map once and probes TileCollision with a 20-by-20 box. Each hit method answers
 * with a boolean and leaves the contact position in the shared static TileCollision.POINT. Any
 * assertion on POINT must therefore come straight after the call it checks. A tiny handmade map
 * tests findCeilingPoint on its own.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import graphics.Animation;
import graphics.TileMap;

/** Walls, floor and map edges of the level map, as the player and the drop meet them. */
public class TileCollisionTest {
	private static TileMap map;
	/**
	 * Anonymous 20-by-20 pixel size that stands for the moving object in every probe.
	 */
	private static final Dimensions BOX = new Dimensions() {
		public int getWidth() {
			return 20;
		}

		public int getHeight() {
			return 20;
		}
	};

	@BeforeClass
	public static void loadMap() {
		GameDriver.start();
		map = new TileMap(Animation.openResource("/level.map"));
	}

	@Test
	public void theLeftEdgeIsHitByTheLeftProbeOnly() {
		assertTrue("past the map's left border", TileCollision.hitLeftWall(5, 100, BOX, map));
		// POINT is read at once, since the next probe overwrites it.
		assertEquals(11, TileCollision.POINT.x);
		assertTrue("the left wall", TileCollision.hitLeftWall(20, 287, BOX, map));
		assertFalse("open ground", TileCollision.hitLeftWall(320, 287, BOX, map));
		// At x 620 the box touches the right wall, which hitLeftWall does not test.
		assertFalse("the left probe ignores the right wall", TileCollision.hitLeftWall(620, 287, BOX, map));
	}

	@Test
	public void theRightEdgeIsHitByTheRightProbeOnly() {
		assertTrue("past the map's right border", TileCollision.hitRightWall(635, 100, BOX, map));
		// Both x 635 and x 630 report contact at x 629, so the result does not depend on how far
		// past the border the box is.
		assertEquals(629, TileCollision.POINT.x);
		assertTrue("right on the map's right border", TileCollision.hitRightWall(630, 287, BOX, map));
		assertEquals(629, TileCollision.POINT.x);
		assertTrue("the right wall", TileCollision.hitRightWall(620, 287, BOX, map));
		assertFalse("open ground", TileCollision.hitRightWall(320, 287, BOX, map));
	}

	@Test
	public void theFloorStopsWhatFalls() {
		assertFalse(TileCollision.hitFloor(320, 287, BOX, map));
		// Y 287 is clear but y 290 is on the floor, and contact snaps back to y 287, the ground
		// line the other tests use.
		assertTrue(TileCollision.hitFloor(320, 290, BOX, map));
		assertEquals(287, TileCollision.POINT.y);
	}

	@Test
	public void aCeilingPointIsASolidTileUnderAnEmptyOne() {
		TileMap small = new TileMap("1 4 16 16 tiles\n0\n0\n0\n0\n1\n0\n1\n0\n".getBytes());
		// Twenty calls must all return the same point, (8, 31).
		for (int i = 0; i < 20; i++) {
			Point p = TileCollision.findCeilingPoint(small);
			assertEquals(8, p.x);
			assertEquals(31, p.y);
		}
	}
}
