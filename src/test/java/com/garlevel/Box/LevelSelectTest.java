/*
 * Checks which levels ChallengesPanel's cursor can reach from the static stars array. Each test
 * swaps in an empty array of 30 levels and restores the saved one afterwards. It then resets the
 * panel, so the cursor is placed from the array in use.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import game.ChallengesPanel;

/** Which levels the level select lets a player reach. */
public class LevelSelectTest {
	/**
	 * These are game actions for panel.keyPressed, with the values of Canvas.RIGHT, LEFT and DOWN.
	 * They are not GameDriver's key codes.
	 */
	private static final int RIGHT = 5, LEFT = 2, DOWN = 6;
	private ChallengesPanel panel;
	private int[] saved;

	@Before
	public void setUp() {
		panel = GameDriver.startLoaded().getChallengesPanel();
		saved = ChallengesPanel.stars;
		ChallengesPanel.stars = new int[30];
	}

	@After
	public void tearDown() {
		ChallengesPanel.stars = saved;
		panel.reset();
	}

	@Test
	public void aLevelOpensOnceTheOneBeforeHasStars() {
		ChallengesPanel.stars[0] = 2;
		ChallengesPanel.stars[1] = 1;
		panel.reset();
		// Stars on levels 0 and 1 open level 2. RIGHT and DOWN from there meet only locked levels,
		// so the cursor stays until LEFT reaches level 1.
		assertEquals("the cursor starts on the last open level", 2, GameConstants.currentLevel);
		panel.keyPressed(0, RIGHT);
		panel.keyPressed(0, DOWN);
		assertEquals(2, GameConstants.currentLevel);
		panel.keyPressed(0, LEFT);
		assertEquals(1, GameConstants.currentLevel);
	}

	@Test
	public void lockedLevelsBetweenOpenOnesArePassedOver() {
		// With only level 2 starred, reset puts the cursor on 3. Neither LEFT from 3 nor RIGHT
		// from 0 moves it.
		ChallengesPanel.stars[2] = 3;
		panel.reset();
		assertEquals(3, GameConstants.currentLevel);
		panel.keyPressed(0, LEFT);
		assertEquals(3, GameConstants.currentLevel);
		GameConstants.currentLevel = 0;
		panel.keyPressed(0, RIGHT);
		assertEquals(0, GameConstants.currentLevel);
	}
}
