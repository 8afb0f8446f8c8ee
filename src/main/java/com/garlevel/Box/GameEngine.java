/*
 * Runs one level from loading to its end. loadLevelStep is called once a frame while loading; each
 * call does one step (sprites, tile map and ground, player, wave spawner, banner menu and images)
 * and advances MainGameCanvas.subState and the loading bar. The last step spawns the first wave
 * and hands control to the canvas. After that, the canvas drives update, paint and the key and
 * pointer handlers, all of which branch on the static state and subState. The spawner calls back
 * onWaveCleared and onAllWavesCompleted, which pace the later waves. update ends the level through
 * endLevel, lost on the first enemy that touches the player and won once every wave is sent and no
 * enemy is left.
 */
package com.garlevel.Box;

import graphics.Animation;
import graphics.SpriteSheet;
import graphics.TileMap;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import menu.MenuContainer;
import menu.MenuLoader;
import menu.ResourceManager;
import app.clock.GameTimer;
import app.wave.WaveSpawner;

import com.garlevel.Box.Utility.RectCollision;

/**
 * The level controller: loads a level a step a frame, then runs its waves, the player, the
 * weapons and the enemies until the level is won or lost. Play state (static): 1 playing,
 * 3 banner showing, 4 level over; sub-state 10 while the tutorial shows.
 */
public final class GameEngine {
	private static GameEngine instance;
	/**
	 * 1 playing, 3 banner showing, 4 level over. update only runs the game in state 1.
	 */
	private static int state;
	/**
	 * 10 while the tutorial box is up; update, keyPressed and pointerPressed then only wait for
	 * the player to close it.
	 */
	private static int subState;
	public static boolean showPrimaryBanner;
	public static boolean showSecondaryBanner;
	public static boolean tutorialShown;
	public static boolean gameOver;
	public static boolean levelCleared;
	public Animation itemSheet, chainSheet, primaryEnemySprite, secondaryEnemySprite;
	public SpriteSheet blockLeftSprite, blockRightSprite;
	public SpriteSheet barrierSheet1, barrierSheet2, barrierSheet3, barrierSheet4, barrierSheet5,
			barrierSheet6, barrierSheet7, barrierSheet8;
	public SpriteSheet runnerSheet1, runnerSheet2, runnerSheet3, runnerSheet4, runnerSheet5,
			runnerSheet6, runnerSheet7, runnerSheet8;
	public SpriteSheet flyerSheet1, flyerSheet2, flyerSheet3, flyerSheet4, flyerSheet5, flyerSheet6,
			flyerSheet7, flyerSheet8;
	public SpriteSheet crawlerSheet1, crawlerSheet2, crawlerSheet3, crawlerSheet4, crawlerSheet5,
			crawlerSheet6, crawlerSheet7, crawlerSheet8;
	public SpriteSheet shooterSheet1, shooterSheet2, shooterSheet3, shooterSheet4, shooterSheet5,
			shooterSheet6, shooterSheet7, shooterSheet8;
	public TileMap tileMap;
	public int groundY;
	/**
	 * Two x positions, two tiles in from each map edge; set in loading step 1.
	 */
	public int[] spawnPositions;
	public int[] spawnOffsets = { 24, 48 };
	/**
	 * Set by loading step 3 and by closeTutorial; the level-0 tutorial opens only while it is
	 * false.
	 */
	public boolean spawningActive;
	/** The active enemies. */
	public Vector obstacles = new Vector();
	/** Counted by the spawner; nothing is put in it. */
	public Vector items = new Vector();
	public MenuContainer bannerLayer;
	private WaveSpawner spawner;
	private final BannerAnimation banner = new BannerAnimation();
	/**
	 * Chosen by endLevel (win or game-over sheet); update waits for it to finish before leaving
	 * state 4.
	 */
	private SpriteSheet endAnimation;
	private int frameCount;
	/**
	 * Counts onWaveCleared calls since the last wave was sent.
	 */
	private int waveTimer;
	/**
	 * Set by onAllWavesCompleted; once set, onWaveCleared does nothing and update wins the level
	 * when obstacles is empty.
	 */
	private boolean allWavesSent;

	public static GameEngine getInstance() {
		if (instance == null) {
			instance = new GameEngine();
		}
		return instance;
	}

	public static int getState() {
		return state;
	}

	public static void setState(int newState) {
		state = newState;
	}

	public static int getSubState() {
		return subState;
	}

	public int getFrameCount() {
		return frameCount;
	}

	/** One loading step a frame; the canvas's sub-state counts the steps. */
	public void loadLevelStep() {
		// The canvas sub-state counts loading steps; for cases 0 to 4 it is incremented at the end
		// of this method.
		frameCount++;
		MainGameCanvas canvas = MainGameCanvas.getInstance();
		switch (MainGameCanvas.subState) {
		case 0:
			itemSheet = canvas.m3Animation;
			chainSheet = canvas.m3Animation;
			blockLeftSprite = new SpriteSheet(itemSheet, 4);
			blockRightSprite = new SpriteSheet(itemSheet, 5);
			// The enemy animations are loaded only on the first level; later levels reuse them.
			if (primaryEnemySprite == null) {
				primaryEnemySprite = new Animation();
				primaryEnemySprite.load(Animation.openResource("/enemy1.GT"), true);
				secondaryEnemySprite = new Animation();
				secondaryEnemySprite.load(Animation.openResource("/enemy2.GT"), true);
			}
			break;
		case 1:
			if (tileMap == null) {
				tileMap = new TileMap(Animation.openResource("/level.map"));
			}
			// the ground is the top of the first solid tile below the middle column
			int row = 0;
			// Layer 1 of the middle column must contain a solid tile, because this scan has no
			// bound on row.
			while (tileMap.getTile(tileMap.getColumns() >> 1, row, 1) != GameConstants.SOLID_TILE) {
				row++;
			}
			// Example: with 16-pixel tiles and the first solid tile in row 12, groundY = 12 * 16 -
			// 1 = 191, the last pixel row above that tile.
			groundY = row * tileMap.getTileHeight() - 1;
			int mapWidth = tileMap.getColumns() * tileMap.getTileWidth();
			// Example: 30 columns of 16 pixels give mapWidth 480 and spawn x values 32 and 448.
			spawnPositions = new int[] { tileMap.getTileWidth() * 2, mapWidth - tileMap.getTileWidth() * 2 };
			break;
		case 2:
			// The constructor stores itself as the static player, at the map's middle on the
			// ground. followPlayer needs both the player and the map, so it must come after this
			// step and step 1.
			new GameManager(itemSheet, tileMap.getColumns() * tileMap.getTileWidth() / 2, groundY);
			obstacles.removeAllElements();
			followPlayer();
			break;
		case 3:
			spawner = new WaveSpawner();
			spawner.setListener(this);
			spawner.loadWaveData();
			GameConstants.currentWave = -1;
			allWavesSent = false;
			waveTimer = 0;
			spawningActive = true;
			gameOver = false;
			levelCleared = false;
			subState = 0;
			break;
		case 4:
			ResourceManager.getInstance().setFont(0, GameConstants.font);
			try {
				// The menu is laid out for a 240x320 design and scaled to the real screen. If
				// loading throws, the exception is printed and bannerLayer keeps its old value.
				bannerLayer = MenuLoader.loadContainer(Animation.openResource("/banner.menuex"), 240, 320,
						GameConstants.screenWidth, GameConstants.screenHeight, MainGameCanvas.touchMode);
				bannerLayer.setEventListener(new NoOpListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			ResourceManager.getInstance().clear();
			GameConstants.primaryBannerImage.load();
			GameConstants.secondaryBannerImage.load();
			GameConstants.backgroundEasy.load();
			GameConstants.backgroundMedium.load();
			GameConstants.backgroundHard.load();
			GameTimer.getInstance().reset();
			break;
		default:
			// A sub-state of 5 or more: loading is done. This branch returns early, so the
			// sub-state is not incremented again.
			spawner.tryAdvance();
			spawner.spawnWave(GameConstants.currentWave, GameConstants.currentLevel);
			showBanner("Level", GameConstants.currentLevel + 1, true);
			canvas.setState(10);
			return;
		}
		MainGameCanvas.subState++;
		// Example: with designWidth 240, step 0 sets the bar to 48, and step 4 (sub-state 5) fills
		// it to 240.
		MainGameCanvas.barProgress = MainGameCanvas.designWidth * MainGameCanvas.subState / 5;
	}

	private void showBanner(String title, int value, boolean primary) {
		MenuLoader.reset(bannerLayer);
		banner.start(title, value);
		showPrimaryBanner = primary;
		showSecondaryBanner = !primary;
		state = 3;
	}

	private void followPlayer() {
		int mapWidth = tileMap.getColumns() * tileMap.getTileWidth();
		// The camera x centres the player, then is clamped to [0, mapWidth - screenWidth].
		// Example: map 480, screen 240, player at 400 gives 280, clamped to 240. If the map is
		// narrower than the screen, the result is 0.
		int camX = GameManager.getPlayer().getX() - (GameConstants.screenWidth >> 1);
		GameConstants.camera.x = Math.max(0, Math.min(camX, mapWidth - GameConstants.screenWidth));
		// Aligns the map's bottom edge with the screen's bottom, or uses 0 when the map is shorter
		// than the screen.
		GameConstants.camera.y = Math.max(0, tileMap.getRows() * tileMap.getTileHeight() - GameConstants.screenHeight);
	}

	public void update() {
		frameCount++;
		MainGameCanvas canvas = MainGameCanvas.getInstance();
		if (state == 4) {
			if (endAnimation.isFinished()) {
				if (levelCleared) {
					canvas.setState(8);
				} else {
					MenuLoader.reset(canvas.getGameOverMenu());
					canvas.setState(14);
				}
			}
			return;
		}
		if (state != 1 || subState == 10) {
			return;
		}
		// The tutorial only opens on the first level (0), and only once.
		if (GameConstants.currentLevel == 0 && !tutorialShown && !spawningActive) {
			subState = 10;
			return;
		}
		spawner.update();
		GameManager player = GameManager.getPlayer();
		// Runs backwards so that removeElementAt does not skip the next enemy.
		for (int i = obstacles.size() - 1; i >= 0; i--) {
			Obstacle o = (Obstacle) obstacles.elementAt(i);
			if (o.update()) {
				obstacles.removeElementAt(i);
			} else if (!o.destroyed && RectCollision.intersects(player.getX() - (player.getWidth() >> 1),
					player.getY() - player.getHeight(), player.getWidth(), player.getHeight(),
					o.getX() - (o.getWidth() >> 1), o.getY() - o.getHeight(), o.getWidth(), o.getHeight())) {
				endLevel(false);
				return;
			}
		}
		// A held tap keeps adding one walk step each frame.
		if (player.tapWalking) {
			player.walk(player.getDirection());
		}
		player.update();
		followPlayer();
		if (allWavesSent && obstacles.isEmpty()) {
			endLevel(true);
		}
	}

	private void endLevel(boolean won) {
		state = 4;
		if (won) {
			levelCleared = true;
			int seconds = GameTimer.getSeconds();
			// Example: 40 seconds gives 2 stars; under 30 gives 3, and 45 or more gives 1.
			Palette.currentScore = seconds < 30 ? 3 : seconds < 45 ? 2 : 1;
			endAnimation = new SpriteSheet(MainGameCanvas.getInstance().gameWinAnimation, 0);
		} else {
			gameOver = true;
			endAnimation = new SpriteSheet(MainGameCanvas.getInstance().gameOverAnimation, 0);
		}
	}

	/**
	 * Called by the spawner while its queue is empty: the next wave comes after its incoming time.
	 */
	public void onWaveCleared() {
		// Example: if getIncomingTime returns 60, the next wave is sent on the 60th call after the
		// last one.
		if (allWavesSent || ++waveTimer < spawner.getIncomingTime()) {
			return;
		}
		waveTimer = 0;
		if (spawner.tryAdvance() && GameConstants.currentWave < spawner.getWaveCount()) {
			spawner.spawnWave(GameConstants.currentWave, GameConstants.currentLevel);
			showBanner("Wave", GameConstants.currentWave + 1, false);
		} else {
			// past the last wave: this call reports that all are sent
			spawner.tryAdvance();
		}
	}

	public void onAllWavesCompleted() {
		allWavesSent = true;
	}

	public void paint(Graphics g) {
		int w = GameConstants.screenWidth;
		int h = GameConstants.screenHeight;
		// Levels 0 to 5 use the easy background, 6 to 10 the medium one, and later levels the hard
		// one.
		if (GameConstants.currentLevel <= 5) {
			g.drawImage(GameConstants.backgroundEasy.getImage(), 0, 0, 0);
		} else if (GameConstants.currentLevel <= 10) {
			g.drawImage(GameConstants.backgroundMedium.getImage(), 0, 0, 0);
		} else {
			g.drawImage(GameConstants.backgroundHard.getImage(), 0, 0, 0);
		}
		// Painted in order background, map, enemies, player and overlays, so each layer covers the
		// ones before it.
		tileMap.paint(g, 0, 0, w, h, GameConstants.camera.getX(), GameConstants.camera.getY());
		for (int i = 0; i < obstacles.size(); i++) {
			((Obstacle) obstacles.elementAt(i)).paint(g);
		}
		GameManager.getPlayer().paint(g);
		GameConstants.font.setColor(1);
		if (state == 1 && subState != 10) {
			GameConstants.font.drawString(g, GameTimer.getInstance().getFormattedTime(), w - 2, 2,
					Graphics.TOP | Graphics.RIGHT);
		}
		if (state == 3) {
			banner.paint(g);
		}
		if (subState == 10) {
			g.setColor(0x202020);
			g.fillRect(8, h >> 2, w - 16, h >> 1);
			GameConstants.font.drawWrapped(g, "Arrows: walk\nFire: shot\nUp: chain  Down: drop\n1: block  3: patrol\nPress a key",
					8, h >> 2, w - 16, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (state == 4) {
			endAnimation.draw(g, w >> 1, h >> 1, 0, false);
		}
	}

	public void keyPressed(int keyCode, int gameAction) {
		MainGameCanvas canvas = MainGameCanvas.getInstance();
		if (subState == 10) {
			// the canvas replays a held arrow with Integer.MAX_VALUE; only a new key closes the
			// tutorial
			if (keyCode != Integer.MAX_VALUE) {
				closeTutorial();
			}
			return;
		}
		// The soft keys open the in-game menu, except while the level-over animation plays.
		if (RectCollision.isLeftSoftKey(keyCode) || RectCollision.isRightSoftKey(keyCode)) {
			if (state != 4) {
				canvas.loadInGameMenu();
				canvas.setState(15);
			}
			return;
		}
		if (state != 1) {
			return;
		}
		if (gameAction == javax.microedition.lcdui.Canvas.LEFT) {
			// Each key press walks a single step; only a held tap walks on every frame.
			GameManager.getPlayer().walk(0);
		} else if (gameAction == javax.microedition.lcdui.Canvas.RIGHT) {
			GameManager.getPlayer().walk(1);
		} else {
			GameManager.getPlayer().launch(gameAction);
		}
	}

	private void closeTutorial() {
		tutorialShown = true;
		spawningActive = true;
		subState = 0;
	}

	/**
	 * Static, and checks for null because there is no player until loading step 2.
	 */
	public static void onKeyReleased(int keyCode, int gameAction) {
		if (GameManager.getPlayer() != null) {
			GameManager.getPlayer().stop();
		}
	}

	/** A tap on the player fires; a tap beside it walks that way until released. */
	public void pointerPressed(int x, int y) {
		if (subState == 10) {
			closeTutorial();
			return;
		}
		if (state != 1) {
			return;
		}
		GameManager player = GameManager.getPlayer();
		// Pointer coordinates are on the screen, so the player's map position is shifted by the
		// camera before the hit test.
		int px = player.getX() - GameConstants.camera.getX();
		int py = player.getY() - GameConstants.camera.getY();
		if (RectCollision.isInRect(px - (player.getWidth() >> 1), py - player.getHeight(), player.getWidth(),
				player.getHeight(), x, y)) {
			player.launch(javax.microedition.lcdui.Canvas.FIRE);
		} else {
			player.tapWalking = true;
			player.walk(x < px ? 0 : 1);
		}
	}

	public void pointerReleased(int x, int y) {
		if (GameManager.getPlayer() != null) {
			GameManager.getPlayer().stop();
		}
	}
}
