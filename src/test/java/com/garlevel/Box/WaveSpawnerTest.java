/*
 * Drives WaveSpawner against the singleton GameEngine, whose fields outlive each test. setUp loads
 * enemy sprites once, sets two spawn x positions, a ground line of 287 and active spawning,
 * empties the obstacles and adds three items. tearDown clears both lists, restores the level and
 * sets currentWave back to -1. The tests cover level 2's single wave releasing three enemies no
 * faster than one per update, a level past the last one queueing nothing, and how tryAdvance moves
 * currentWave with and without a listener.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.wave.WaveSpawner;
import graphics.Animation;

/** Queueing a level's waves and releasing their enemies into the engine. */
public class WaveSpawnerTest {
	private final GameEngine engine = GameEngine.getInstance();
	/**
	 * Holds the level found at setUp, so tearDown can restore GameConstants.currentLevel after a
	 * test overwrites it.
	 */
	private int level;

	@Before
	public void setUp() {
		GameDriver.start();
		level = GameConstants.currentLevel;
		// The sprites are loaded only while missing, because the singleton engine keeps them from
		// one test to the next.
		if (engine.primaryEnemySprite == null) {
			engine.primaryEnemySprite = new Animation();
			engine.primaryEnemySprite.load(Animation.openResource("/enemy1.GT"), true);
			engine.secondaryEnemySprite = new Animation();
			engine.secondaryEnemySprite.load(Animation.openResource("/enemy2.GT"), true);
		}
		engine.spawnPositions = new int[] { 32, 608 };
		engine.groundY = 287;
		engine.spawningActive = true;
		engine.obstacles.removeAllElements();
		// three counted items keep an emptied queue from asking the engine for the next wave
		for (int i = 0; i < 3; i++) {
			engine.items.addElement(this);
		}
	}

	@After
	public void tearDown() {
		engine.items.removeAllElements();
		engine.obstacles.removeAllElements();
		GameConstants.currentLevel = level;
		// Minus one is the wave before the first advance; advancingStopsAfterTheLastWave depends
		// on starting there.
		GameConstants.currentWave = -1;
	}

	@Test
	public void aWaveQueuesItsKindsAndReleasesThemOneAtATime() {
		GameConstants.currentLevel = 2;
		WaveSpawner spawner = new WaveSpawner();
		spawner.loadWaveData();
		assertEquals(1, spawner.getWaveCount());
		// The second argument is the level; level 2 has wave 0, so the call succeeds and sets an
		// incoming time of 38.
		assertTrue(spawner.spawnWave(0, 2));
		assertEquals(38, spawner.getIncomingTime());
		int released = 0;
		// Two hundred updates are enough to release the whole queue, and each one may add at most
		// one obstacle.
		for (int i = 0; i < 200; i++) {
			spawner.update();
			assertTrue("one at a time", engine.obstacles.size() - released <= 1);
			released = engine.obstacles.size();
		}
		assertEquals(3, released);
		int barriers = 0, runners = 0;
		for (int i = 0; i < released; i++) {
			Object o = engine.obstacles.elementAt(i);
			barriers += o instanceof Barrier ? 1 : 0;
			runners += o instanceof Runner ? 1 : 0;
		}
		assertEquals(1, barriers);
		// Level 2's wave 0 holds one Barrier and two Runners.
		assertEquals(2, runners);
	}

	@Test
	public void nothingIsQueuedPastTheLastLevel() {
		GameConstants.currentLevel = 2;
		WaveSpawner spawner = new WaveSpawner();
		spawner.loadWaveData();
		// Level 30 lies past the thirty levels, indices 0 to 29, so nothing is queued.
		assertFalse(spawner.spawnWave(0, 30));
		for (int i = 0; i < 100; i++) {
			spawner.update();
		}
		assertTrue(engine.obstacles.isEmpty());
		// With the items gone, the empty queue reaches the point of asking for the next wave, and
		// with no listener set, update must still return normally.
		engine.items.removeAllElements();
		spawner.update(); // an empty queue with no listener to tell
	}

	@Test
	public void advancingStopsAfterTheLastWave() {
		GameConstants.currentLevel = 2;
		WaveSpawner spawner = new WaveSpawner();
		spawner.loadWaveData();
		GameConstants.currentWave = -1;
		assertTrue(spawner.tryAdvance());
		assertEquals(0, GameConstants.currentWave);
		assertTrue(spawner.tryAdvance());
		assertEquals(1, GameConstants.currentWave);
		// Without a listener the third call still returns true, but currentWave stays at 1.
		assertTrue("without a listener it only stays put", spawner.tryAdvance());
		assertEquals(1, GameConstants.currentWave);
		spawner.setListener(engine);
		// Once the engine is the listener, the same call returns false and the wave is unchanged.
		assertFalse(spawner.tryAdvance());
		assertEquals(1, GameConstants.currentWave);
	}
}
