/*
 * Sets up a loaded game, runs the engine's first two loading steps and places a GameManager player
 * at (320, 287) with the camera at x 200. For each weapon key, one Barrier is placed on the
 * ground. The player's update and paint then run for up to 60 frames until that enemy's destroyed
 * flag is set. A second test drives pointer input in state 1: a tap on the player fires a shot,
 * and a tap to its left walks it there until release.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import graphics.Animation;
import graphics.SpriteSheet;

/** Each weapon the player launches reaches an enemy in its path and destroys it. */
public class WeaponsTest {
	private final GameEngine engine = GameEngine.getInstance();
	private Graphics g;
	private GameManager player;

	@Before
	public void setUp() {
		MainGameCanvas canvas = GameDriver.startLoaded();
		// An off-screen 240-by-320 image supplies the Graphics that paint draws into each frame.
		g = Image.createImage(240, 320).getGraphics();
		// the engine's first two loading steps: the sheets, then the map
		MainGameCanvas.subState = 0;
		// subState is set to 0 first, so these two calls start from the first loading step rather
		// than wherever an earlier test left it.
		engine.loadLevelStep();
		engine.loadLevelStep();
		player = new GameManager(canvas.m3Animation, 320, 287);
		// With the camera at x 200, the player at world x 320 is drawn at screen x 120, where the
		// pointer test taps.
		GameConstants.camera.x = 200;
		GameConstants.camera.y = 0;
		engine.obstacles.removeAllElements();
	}

	@After
	public void tearDown() {
		engine.obstacles.removeAllElements();
		GameEngine.setState(0);
	}

	/**
	 * Builds eight SpriteSheets, indices 0 to 7, from the primary enemy sheet, and puts one
	 * Barrier on the ground line at x.
	 */
	private Obstacle enemyAt(int x) {
		Animation sheet = engine.primaryEnemySprite;
		SpriteSheet[] s = new SpriteSheet[8];
		for (int i = 0; i < 8; i++) {
			s[i] = new SpriteSheet(sheet, i);
		}
		Obstacle enemy = new Barrier(791);
		enemy.init(x, 0, 287, 0, sheet, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], 100, false);
		engine.obstacles.addElement(enemy);
		return enemy;
	}

	private void assertDestroys(int gameAction, int enemyX) {
		Obstacle enemy = enemyAt(enemyX);
		player.launch(gameAction);
		// The loop stops early once the enemy is destroyed; 60 frames is the most a weapon gets.
		for (int i = 0; i < 60 && !enemy.destroyed; i++) {
			player.update();
			player.paint(g);
		}
		assertTrue("weapon of game action " + gameAction, enemy.destroyed);
		// Clearing the obstacles leaves each later call with only its own enemy.
		engine.obstacles.removeAllElements();
	}

	@Test
	public void everyWeaponDestroysAnEnemyInItsPath() {
		assertDestroys(Canvas.FIRE, 380);
		assertDestroys(Canvas.UP, 380);
		assertDestroys(Canvas.GAME_A, 380);
		assertDestroys(Canvas.GAME_B, 380);
		// DOWN is tested with the enemy at the player's own x, 320; the other weapons face an
		// enemy 60 pixels ahead at 380.
		assertDestroys(Canvas.DOWN, 320);
	}

	@Test
	public void aTapOnThePlayerFiresAndATapBesideItWalksThereUntilReleased() {
		// The pointer test runs in state 1; tearDown puts the state back to 0.
		GameEngine.setState(1);
		engine.pointerPressed(120, 280);
		assertTrue(player.activeSprites.elementAt(0) instanceof AnimatedShot);
		engine.pointerReleased(120, 280);
		engine.pointerPressed(20, 280);
		// Screen x 20 lies left of the player at 120, and the result is direction 0 with x below
		// 320.
		assertEquals(0, player.getDirection());
		assertTrue(player.getX() < 320);
		engine.pointerReleased(20, 280);
		assertFalse(player.tapWalking);
	}
}
