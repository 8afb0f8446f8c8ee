/*
 * Plays the game through the MIDlet running in MicroEmulator's headless host. The tests run in
 * name order, and each picks up the canvas state the one before left. In these tests, canvas state
 * 3 follows loading, 5 is the main menu, 7 the level select, 9 then 10 the loading and playing of
 * a level, 15 the pause and 13 the like prompt. Some tests close the MIDlet and bring it up again
 * with start(), and records saved under the temporary home survive that.
 */
package com.garlevel.Box;

import static com.garlevel.Box.GameDriver.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garlevel.Box.Utility.Serializer;
import com.garlevel.Box.Utility.Storage;

import game.ChallengesPanel;
import game.SoundManager;
import menu.MenuContainer;
import menu.MenuLoader;

/** The game played through in the order a player meets its parts, through the MIDlet in its host. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaythroughTest {
	private static MainGameCanvas canvas;

	@BeforeClass
	public static void startGame() {
		// Only starts the game; the first two tests wait for the display and for loading.
		canvas = start();
	}

	@Test
	public void t01_theStartAdHandsOverToTheGame() {
		BoxMidlet midlet = BoxMidlet.getInstance();
		assertNotNull("the game's own start ran", midlet);
		waitFor("the canvas on the display", () -> canvas.isShown());
	}

	@Test
	public void t02_loadingEndsOnTheTitle() {
		waitForState(3);
		assertNotNull(GameConstants.font);
		assertNotNull(canvas.getChallengesPanel());
		assertNotNull(canvas.getGameOverMenu());
	}

	@Test
	public void t03_theTitleAsksForSoundThenOpensTheMainMenu() {
		press(FIRE);
		// FIRE leaves the title for state 1, where SOFT_LEFT answers the sound question with sound
		// on and opens the main menu.
		assertEquals(1, MainGameCanvas.getState());
		press(SOFT_LEFT);
		assertFalse(SoundManager.getInstance().isMuted());
		waitForState(5);
	}

	@Test
	public void t04_theSoundToggleMutesAndUnmutes() {
		MenuContainer menu = MainGameCanvas.getMainMenuOf(canvas);
		// Control 5 is the sound toggle. choose focuses and fires it, and a second FIRE, with
		// focus still there, undoes it.
		choose(menu, 5);
		assertTrue(SoundManager.getInstance().isMuted());
		press(FIRE);
		assertFalse(SoundManager.getInstance().isMuted());
	}

	@Test
	public void t05_playOpensTheLevelSelectWhichRefusesLockedLevels() {
		choose(MainGameCanvas.getMainMenuOf(canvas), 2);
		waitForState(7);
		assertEquals(0, GameConstants.currentLevel);
		press(RIGHT);
		press(DOWN);
		// No level has stars, so RIGHT and DOWN leave the cursor on level 0.
		assertEquals("locked levels are not reached", 0, GameConstants.currentLevel);
		// a tap on the locked level 2 (second cell of the first row) starts nothing
		int cell = (GameConstants.screenWidth - 4) / 5;
		canvas.pointerPressed(cell + cell / 2, GameConstants.screenHeight / 5);
		canvas.pointerReleased(cell + cell / 2, GameConstants.screenHeight / 5);
		assertEquals(7, MainGameCanvas.getState());
	}

	@Test
	public void t06_anOpenLevelLoadsAndShowsTheControlsOnTheFirstEnemy() {
		// FIRE on open level 0 goes to state 9 and then to 10. The engine shows its banner in
		// state 3 and then plays in state 1, with sub-state 10 for the controls tutorial, which
		// FIRE clears to 0.
		press(FIRE);
		assertEquals(9, MainGameCanvas.getState());
		waitForState(10);
		assertNotNull(GameManager.getPlayer());
		assertEquals("the level banner shows", 3, GameEngine.getState());
		waitFor("play", () -> GameEngine.getState() == 1);
		waitFor("the tutorial", () -> GameEngine.getSubState() == 10);
		assertEquals(1, canvas.levelController.obstacles.size());
		press(FIRE);
		assertEquals(0, GameEngine.getSubState());
	}

	@Test
	public void t07_aShotDestroysTheEnemyAndWinsTheLevelWithItsStarsSaved() throws Exception {
		Obstacle enemy = (Obstacle) canvas.levelController.obstacles.elementAt(0);
		// Presses toward the side the enemy is on before firing.
		press(enemy.getX() < GameManager.getPlayer().getX() ? LEFT : RIGHT);
		press(FIRE);
		waitFor("the hit", () -> enemy.destroyed);
		// The win leads to state 8, and level 0's stars equal the score. The save may come later,
		// so the test waits for the "stars" record before comparing it.
		waitForState(8);
		assertTrue(ChallengesPanel.stars[0] > 0);
		assertEquals(Palette.currentScore, ChallengesPanel.stars[0]);
		waitFor("the saved stars", () -> Storage.load("stars") != null);
		int[] saved = (int[]) Serializer.deserialize(new ByteArrayInputStream(Storage.load("stars")), null);
		assertArrayEquals(ChallengesPanel.stars, saved);
		// A panel reset puts the cursor on the last open level, now 1.
		canvas.getChallengesPanel().reset();
		assertEquals("the next level is open", 1, GameConstants.currentLevel);
	}

	@Test
	public void t08_starsAreRestoredAtTheNextStart() {
		int won = ChallengesPanel.stars[0];
		// The stars are cleared in memory and the canvas is sent back to state 0. Reaching state 3
		// again shows that loading reads them back from storage.
		ChallengesPanel.stars = new int[30];
		GameConstants.splashImage.load();
		canvas.setState(0);
		waitForState(3);
		assertEquals(won, ChallengesPanel.stars[0]);
	}

	@Test
	public void t09_aSoftKeyOrHidingPausesAndResumeCarriesOn() {
		mainMenu();
		choose(MainGameCanvas.getMainMenuOf(canvas), 2);
		waitForState(7);
		// SOFT_RIGHT in the level select starts the cursor's level, which is 1 after the win.
		press(SOFT_RIGHT);
		waitForState(10);
		assertEquals(1, GameConstants.currentLevel);
		waitFor("play", () -> GameEngine.getState() == 1);
		// SOFT_LEFT in play pauses (15) and FIRE resumes (10). After more than two frames of play,
		// hideNotify pauses in the same way.
		press(SOFT_LEFT);
		assertEquals(15, MainGameCanvas.getState());
		press(FIRE);
		assertEquals(10, MainGameCanvas.getState());
		int frame = canvas.levelController.getFrameCount();
		waitFor("play going on", () -> canvas.levelController.getFrameCount() > frame + 2);
		canvas.hideNotify();
		assertEquals(15, MainGameCanvas.getState());
		press(FIRE);
		assertEquals(10, MainGameCanvas.getState());
	}

	@Test
	public void t10_anEnemyReachingThePlayerLosesAndReplayLoadsTheLevelAgain() {
		waitFor("an enemy", () -> !canvas.levelController.obstacles.isEmpty());
		Obstacle enemy = (Obstacle) canvas.levelController.obstacles.elementAt(0);
		// The key is held, not pressed and released, so the player keeps moving toward the enemy
		// until the game-over state 14.
		canvas.keyPressed(enemy.getX() < GameManager.getPlayer().getX() ? LEFT : RIGHT);
		waitForState(14);
		canvas.keyReleased(LEFT);
		assertTrue(GameEngine.gameOver);
		// FIRE after a loss loads the same level again through states 9 and 10.
		press(FIRE);
		assertEquals(9, MainGameCanvas.getState());
		waitForState(10);
		waitFor("play", () -> GameEngine.getState() == 1);
		// the in-game menu opens on Resume; the next control is Main menu
		press(SOFT_RIGHT);
		press(DOWN);
		press(FIRE);
		waitForState(5);
	}

	@Test
	public void t11_moreGamesAsksForTheStorePageAndCloses() {
		BoxMidlet midlet = BoxMidlet.getInstance();
		// Control 6 closes the game and unloads the main menu, so its controls can no longer be
		// found.
		choose(MainGameCanvas.getMainMenuOf(canvas), 6);
		waitFor("the game to close", () -> closed(midlet));
		assertNull("the main menu is unloaded", MenuLoader.findControl(MainGameCanvas.getMainMenuOf(canvas), 6));
	}

	@Test
	public void t12_exitOpensTheLikePromptWhoseExitCountsALikeAndCloses() {
		// likeCount is set to zero, so exit (control 4) opens the like prompt. SOFT_LEFT there
		// stores "1" under "liked" and closes, and the next start reads the count back.
		start();
		BoxMidlet midlet = BoxMidlet.getInstance();
		LikeManager.likeCount = 0;
		choose(mainMenu(), 4);
		waitForState(13);
		press(SOFT_LEFT);
		waitFor("the game to close", () -> closed(midlet));
		assertEquals("1", new String(Storage.load("liked")));
		LikeManager.likeCount = 0;
		start();
		assertEquals("the like count is restored at start", 1, LikeManager.likeCount);
	}

	@Test
	public void t13_likeInTheLikePromptSavesTheLikeAndCloses() {
		BoxMidlet midlet = BoxMidlet.getInstance();
		choose(mainMenu(), 4);
		waitForState(13);
		// Control 2 of the like prompt closes the game, and the stored value becomes "4".
		choose(LikeManager.likeMenu, 2);
		waitFor("the game to close", () -> closed(midlet));
		assertEquals("4", new String(Storage.load("liked")));
	}

	@Test
	public void t14_exitWithThreeLikesClosesAtOnce() {
		start();
		BoxMidlet midlet = BoxMidlet.getInstance();
		// With the count stored so far, exit closes straight away from the main menu without
		// opening the prompt.
		choose(mainMenu(), 4);
		waitFor("the game to close", () -> closed(midlet));
		assertEquals("no like prompt", 5, MainGameCanvas.getState());
	}
}
