/*
 * Runs a MIDP game on one full-screen canvas, choosing what to update, draw and route input to by
 * the static state integer. The constructor starts a thread that repaints about twelve times a
 * second. Each paint call first does the work for the current state, such as staged resource
 * loading, menu building, level loading or an engine update, and then draws that state in
 * paintState. Key and pointer callbacks use the same state value to reach the menu, panel or
 * engine that owns the screen. setState switches screens, resets subState, changes the music and
 * rebuilds the win menu. Menus share numbered ResourceManager image slots, so the slots are
 * refilled before each menu is loaded.
 */
package com.garlevel.Box;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.garlevel.Box.Utility.ImageLoader;
import com.garlevel.Box.Utility.ImageResource;
import com.garlevel.Box.Utility.RectCollision;
import com.garlevel.Box.Utility.Serializer;
import com.garlevel.Box.Utility.Storage;

import controls.ImageButton;
import controls.ToggleControl;
import game.ChallengesPanel;
import game.NavigationPanel;
import game.SoundManager;
import game.StartupScreen;
import game.StatsTracker;
import graphics.Animation;
import font.BitmapFont;
import menu.MenuContainer;
import menu.MenuLoader;
import menu.ResourceManager;

/**
 * Only one instance exists, created through getInstance. Many fields are static, so they can be
 * read without a reference to the canvas.
 */
public final class MainGameCanvas extends Canvas implements Runnable {
	private static MainGameCanvas instance;
	/**
	 * Screen codes: 0 splash loading, 1 sound prompt, 3 title, 4 main menu building, 5 main menu,
	 * 7 challenges, 8 win menu, 9 level loading, 10 play, 11 exit, 12 like menu building, 13 like
	 * menu, 14 game over, 15 in-game menu, 16 challenges refresh. States 4, 12 and 16 move to
	 * another state within a single paint call.
	 */
	private static int state = 0;
	public GameEngine levelController;
	public ChallengesPanel challengesPanel;
	public StatsTracker statsTracker;
	private Thread gameThread;
	/**
	 * Holds the LEFT or RIGHT action that paint repeats every frame while keyHeld is true;
	 * keyReleased sets it to -1.
	 */
	private static int lastGameAction;
	public static boolean keyHeld = false;
	/**
	 * Counts the loading steps of state 0, one step per frame; setState resets it to 0.
	 */
	public static int subState = 0;
	public Animation gameOverAnimation;
	private int frameCounter;
	private String loadingText;
	public static String maxUnlockedKey = "maxUnlocked";
	public static String starsKey = "stars";
	public Animation gameWinAnimation;
	public MenuContainer gameWinMenu;
	public Animation m3Animation;
	/**
	 * Set through setResumePending. showNotify clears it only when sound is not muted, so a muted
	 * resume leaves it pending.
	 */
	private static boolean resumePending = false;
	private MenuContainer mainMenu;
	private MenuContainer ingameMenu;
	private MenuContainer gameOverMenu;
	/**
	 * Set in state 0 to 15% of the screen height, for example 48 on a 320-pixel screen; state 4
	 * draws its two lines this far above the bottom edge.
	 */
	private int loadingBarY;
	public static boolean touchMode = false;
	/**
	 * designWidth, barThickness and barProgress give the width, height and filled pixel width of
	 * the bar drawn in state 9.
	 */
	public static int designWidth = 240;
	public static int barThickness = 5;
	public static int barProgress = 0;

	public final MenuContainer getGameOverMenu() {
		return gameOverMenu;
	}

	/**
	 * The first call builds the canvas, which also starts the render thread, so frames begin as
	 * soon as the instance exists.
	 */
	public static MainGameCanvas getInstance() {
		if (instance == null)
			instance = new MainGameCanvas();
		return instance;
	}

	/**
	 * Screen size is read once here. The splash image is loaded before the thread starts because
	 * state 0 draws it on the very first frame.
	 */
	private MainGameCanvas() {
		setFullScreenMode(true);
		gameThread = new Thread(this);
		GameConstants.screenWidth = getWidth();
		GameConstants.screenHeight = getHeight();
		ImageLoader.getInstance();
		ImageLoader.setCanvas(this);
		SoundManager.getInstance().loadSounds();
		GameConstants.splashImage.load();
		gameThread.start();
	}

	/**
	 * Returns null on any failure, and state 0 step 3 stores that result straight into a
	 * ResourceManager slot.
	 */
	private static Image loadImage(String fileName) {
		try {
			return ImageLoader.getInstance().loadImage(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills slots 0, 1 and 4 and builds the pause menu; control 5 is a toggle set to the current
	 * mute flag. It must run before setState(15), which looks up control 1 inside ingameMenu.
	 */
	public final void loadInGameMenu() {
		GameConstants.menuButtonsImage.load();
		GameConstants.menuIconsImage.load();
		ResourceManager resources = ResourceManager.getInstance();
		resources.setFont(0, GameConstants.font);
		resources.setImage(1, GameConstants.menuButtonsImage.getImage());
		resources.setImage(4, GameConstants.menuIconsImage.getImage());

		try {
			this.ingameMenu = MenuLoader.loadContainer(Animation.openResource("/ingamemenu.menuex"),
					240, 320, GameConstants.screenWidth,
					GameConstants.screenHeight, false);
			((ToggleControl) MenuLoader.findControl(this.ingameMenu, 5))
					.setChecked(SoundManager.getInstance().isMuted());
			this.ingameMenu.setEventListener(new IngameMenuListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the current state only. It runs after the update switch in paint, so a state changed
	 * there is drawn in the same frame.
	 */
	private void paintState(Graphics g) {
		switch (state) {
		case 0:
			this.loadingBarY = GameConstants.screenHeight * 15 / 100;
			g.setColor(16777215);
			g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
			ImageResource splash = GameConstants.splashImage;
			// Anchor 20 is Graphics.TOP | Graphics.LEFT. The offsets centre the splash: on a
			// 240-wide screen, a 100-wide image lands at x = 70.
			g.drawImage(
					splash.getImage(),
					(GameConstants.screenWidth - splash.getImage().getWidth()) / 2,
					(GameConstants.screenHeight
							- splash.getImage().getHeight()) / 2,
					20);
			return;
		case 1:
			g.setColor(14858067);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			GameConstants.font.setColor(0);
			// The >> operator binds more loosely than -, so x is (screenWidth - textWidth) / 2.
			// For example, (240 - 100) >> 1 = 70.
			GameConstants.font.drawString(g, "Sound Enable?", GameConstants.screenWidth
					- GameConstants.font.stringWidth("Sound Enable?") >> 1,
					GameConstants.screenHeight - GameConstants.font.getHeight() >> 1, 0);
			GameConstants.font.drawString(g, "Yes", 1, GameConstants.screenHeight
					- GameConstants.font.getHeight(), 0);
			// "No" is right-aligned using the measured width of "NO" plus a 2-pixel margin.
			GameConstants.font.drawString(g, "No", GameConstants.screenWidth
					- (GameConstants.font.stringWidth("NO") + 2), GameConstants.screenHeight
					- GameConstants.font.getHeight(), 0);
			return;
		case 2:
		default:
			break;
		case 3:
			++this.frameCounter;
			g.drawImage(GameConstants.titleImage.getImage(), 0, 0, 0);
			// the prompt blinks off every fifth frame
			if (this.frameCounter % 5 != 0) {
				GameConstants.font.setColor(1);
				GameConstants.font.drawWrapped(g,
						"Press Fire \nOr Tap To Continue", 0,
						GameConstants.screenHeight - (GameConstants.font.getHeight() << 1),
						GameConstants.screenWidth, GameConstants.font.getHeight() << 1,
						17);
				return;
			}
			break;
		case 4:
			g.setColor(986895);
			g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
			g.setColor(16776960);
			g.drawLine(0, GameConstants.screenHeight - this.loadingBarY,
					GameConstants.screenWidth, GameConstants.screenHeight
							- this.loadingBarY);
			g.drawLine(0, GameConstants.screenHeight - this.loadingBarY + 2,
					GameConstants.screenWidth, GameConstants.screenHeight
							- this.loadingBarY + 2);
			GameConstants.font.drawString(g, "Loading...", 2, GameConstants.screenHeight
					- this.loadingBarY - 2, 36);
			return;
		case 5:
			this.mainMenu.paint(g);
			return;
		case 6:
			break;
		case 7:
			this.challengesPanel.paint(g);
			return;
		case 8:
			if (this.gameWinMenu != null) {
				this.gameWinMenu.paint(g);
				return;
			}
			break;
		case 9:
			// The bar is centred. On a 240 by 320 screen, x = 120 - 120 - 2 = -2 and y = 320 - 160
			// - 2 = 158, with a width of designWidth + 5 = 245.
			drawLoadingScreen(g, designWidth + 5, barThickness,
					(GameConstants.screenWidth >> 1) - (designWidth >> 1) - (barThickness >> 1),
					GameConstants.screenHeight - (GameConstants.screenHeight >> 1) - (barThickness >> 1),
					barProgress);
			return;

		case 10:
			this.levelController.paint(g);
			return;
		case 11:
			// Stops sound and ends the application, then falls through to the break in case 12.
			SoundManager.getInstance().stopAll();
			BoxMidlet.getInstance().destroyApp(true);
		case 12:
			break;
		case 13:
			LikeManager.likeMenu.paint(g);
			return;
		case 14:
			this.gameOverMenu.paint(g);
			return;
		case 15:
			// currentLevel selects the background: levels up to 5 use the easy one, 6 to 10 the
			// medium one, and the rest the hard one. The level is then drawn frozen under the
			// pause menu.
			if (GameConstants.currentLevel <= 5) {
				g.drawImage(GameConstants.backgroundEasy.getImage(), 0, 0, 0);
			} else if (GameConstants.currentLevel <= 10) {
				g.drawImage(GameConstants.backgroundMedium.getImage(), 0, 0, 0);
			} else {
				g.drawImage(GameConstants.backgroundHard.getImage(), 0, 0, 0);
			}
			this.levelController.tileMap.paint(g, 0, 0, GameConstants.screenWidth,
					GameConstants.screenHeight, GameConstants.camera.getX(),
					GameConstants.camera.getY());
			GameManager.getPlayer().paint(g);
			// Obstacles are drawn after the player, so they cover it where they overlap.
			for (int i = 0; i < this.levelController.obstacles.size(); i++) {
				((Obstacle) this.levelController.obstacles.elementAt(i)).paint(g);
			}

			this.ingameMenu.paint(g);
		}
	}

	/**
	 * Handles the update half of each frame before drawing. Any exception from the update or from
	 * paintState is printed and that frame is skipped, so the render loop keeps going.
	 */
	protected final void paint(Graphics g) {

		try {
			switch (state) {
			case 0:
				// resources are loaded one step per frame while the splash is shown
				switch (subState) {
				// The font must exist before step 2, which uses its height to place the soft-key
				// labels.
				case 0:
					this.m3Animation = new Animation();
					this.m3Animation.load(Animation.openResource("/m3.GT"), true);
					GameConstants.init();
					GameConstants.font = new BitmapFont(
							Animation.openResource("/verdana.GT"),
							"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>",
							true);
					++subState;
					break;
				case 1: {
					this.gameWinAnimation = new Animation();
					this.gameWinAnimation.load(
							Animation.openResource("/gamevin.GT"), true);
					this.gameOverAnimation = new Animation();
					this.gameOverAnimation
							.load(Animation.openResource(
									"/game_over.GT"), true);
					// If no stars were saved, or deserializing fails, ChallengesPanel.stars keeps
					// whatever value it already had.
					byte[] savedStars = Storage.load(starsKey);
					if (savedStars != null) {
						ByteArrayInputStream stream = new ByteArrayInputStream(
								savedStars);

						try {
							ChallengesPanel.stars = (int[]) Serializer.deserialize(
									stream, null);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					GameConstants.titleImage.load();
					++subState;
					break;
				}

				case 2:
					// Soft-key labels sit at the left edge, one font height plus 2 pixels above
					// the bottom.
					GameConstants.softKeyX = 1;
					GameConstants.softKeyY = GameConstants.screenHeight
							- (GameConstants.font.getHeight() + 2);
					this.statsTracker = new StatsTracker();
					GameConstants.winPanelImage.load();
					GameConstants.winStarsImage.load();
					GameConstants.winButtonImage.load();
					GameConstants.winLastLevelImage.load();
					GameConstants.winButtonActiveImage.load();
					++subState;
					break;
				case 3: {

					new StartupScreen();
					ResourceManager resources = ResourceManager.getInstance();
					// Slots 2 to 5 are filled for the game over menu. Slot 4 is later overwritten
					// with the menu icons in states 4 and 15.
					resources.setImage(2, loadImage("iconbg_inactive"));
					resources.setImage(3, loadImage("iconbg_active"));
					resources.setImage(4, loadImage("i_home"));
					resources.setImage(5, loadImage("i_replay"));
					try {
						this.gameOverMenu = MenuLoader.loadContainer(
								Animation.openResource("/gameover.menuex"), 240,
								320, GameConstants.screenWidth, GameConstants.screenHeight,
								touchMode);
						this.gameOverMenu
								.setEventListener(new GameOverMenuListener(
										this));
					} catch (Exception e) {
						e.printStackTrace();
					}
					++subState;
					break;
				}
				case 4:
					this.challengesPanel = new ChallengesPanel(
							GameConstants.font, "Back", "OK", "Challenges");
					this.levelController = GameEngine.getInstance();
					new NavigationPanel(
							GameConstants.font, "Home", "next",
							null);
					++subState;
					break;
				// Steps 5 and 6 only advance the counter. With 8 steps at 83 ms or more each, the
				// splash stays up for at least about 660 ms.
				case 5:
					++subState;
					break;
				case 6:
					++subState;
					break;
				case 7:
					// The splash is freed, and the title screen set here is drawn in the same
					// frame.
					subState = 0;
					GameConstants.splashImage.unload();
					this.setState(3);
				}
				break;
			// Fills the slots the main menu reads, builds the menu and then calls setState(5),
			// which also resets the menu and starts music track 0.
			case 4:
				GameConstants.menuButtonsImage.load();
				GameConstants.menuIconsImage.load();
				GameConstants.mainMenuImage.load();
				ResourceManager.getInstance().setFont(0,
						GameConstants.font);
				ResourceManager.getInstance().setImage(0,
						GameConstants.titleImage.getImage());
				ResourceManager.getInstance().setImage(1,
						GameConstants.menuButtonsImage.getImage());
				ResourceManager.getInstance().setImage(4,
						GameConstants.menuIconsImage.getImage());
				try {
					this.mainMenu = MenuLoader.loadContainer(
							Animation.openResource("/mainmenu.menuex"),
							240, 320,
							GameConstants.screenWidth,
							GameConstants.screenHeight, false);
					((ToggleControl) MenuLoader.findControl(
							this.mainMenu, 5))
							.setChecked(SoundManager.getInstance().isMuted());
					this.mainMenu
							.setEventListener(new CommandHandler(
									this));
				} catch (Exception e) {
					e.printStackTrace();
				}

				setState(5);
				break;
			case 9:
				// Level loading advances one step per frame while state 9 draws the progress bar.
				this.levelController.loadLevelStep();
				break;
			case 10:
				this.levelController.update();
				// A held left or right key is replayed with the key code Integer.MAX_VALUE and the
				// saved action, so the engine sees it about twelve times a second.
				if (keyHeld) {
					handleKeyAction(Integer.MAX_VALUE, lastGameAction);
				}
				break;
			// Builds the like menu with images in slots 0 to 3, then moves to state 13 within the
			// same paint call.
			case 12:
				GameConstants.facebookBackgroundImage.load();
				GameConstants.facebookButtonImage.load();
				GameConstants.facebookIconImage.load();
				GameConstants.facebookLogoImage.load();
				ResourceManager.getInstance().setImage(0,
						GameConstants.facebookBackgroundImage.getImage());
				ResourceManager.getInstance().setImage(1,
						GameConstants.facebookButtonImage.getImage());
				ResourceManager.getInstance().setImage(2,
						GameConstants.facebookIconImage.getImage());
				ResourceManager.getInstance().setImage(3,
						GameConstants.facebookLogoImage.getImage());
				try {
					LikeManager.likeMenu = MenuLoader
							.loadContainer(Animation
									.openResource("/facebook.menuex"),
									240, 320,
									GameConstants.screenWidth,
									GameConstants.screenHeight,
									touchMode);
				} catch (Exception e) {
					e.printStackTrace();
				}

				LikeManager.likeMenu
						.setEventListener(new GameStateListener());
				getInstance().setState(13);
				break;
			case 16:
				// Resets and refreshes the challenges panel every time it is entered, then shows
				// it as state 7.
				this.challengesPanel.reset();
				this.challengesPanel.refresh();
				setState(7);
			}

			paintState(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * repaint followed by serviceRepaints makes paint finish before the timing wait starts. A
	 * frame longer than 83 ms is followed by the next one at once. An exception that reaches this
	 * method ends the loop.
	 */
	public final void run() {
		try {
			while (true) {
				long frameStart = System.currentTimeMillis();
				this.repaint();
				this.serviceRepaints();
				// hold each frame for at least 83 ms
				while (System.currentTimeMillis() - frameStart < 83L) {
					Thread.yield();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns Integer.MAX_VALUE when the platform rejects a key code, the same value paint uses
	 * for repeated key presses.
	 */
	public final int getGameAction(int keyCode) {
		try {
			return super.getGameAction(keyCode);
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}

	protected final void keyPressed(int keyCode) {
		int gameAction = this.getGameAction(keyCode);
		// left and right are repeated every frame while held
		if (gameAction == LEFT || gameAction == RIGHT) {
			lastGameAction = gameAction;
			keyHeld = true;
		} else {
			// Pressing any other key stops the repeat.
			keyHeld = false;
		}

		this.handleKeyAction(keyCode, gameAction);
	}

	/**
	 * Receives real key codes from keyPressed, and the code Integer.MAX_VALUE from paint when a
	 * key is held in state 10.
	 */
	private void handleKeyAction(int keyCode, int gameAction) {

		switch (state) {
		case 1:
			// The left soft key matches the "Yes" label and unmutes; the right soft key matches
			// "No" and mutes. Either way, the next frame builds the main menu in state 4.
			if (RectCollision.isLeftSoftKey(keyCode)) {
				SoundManager.getInstance().setMuted(false);
				this.setState(4);
				break;
			}

			if (RectCollision.isRightSoftKey(keyCode)) {
				SoundManager.getInstance().setMuted(true);
				this.setState(4);
				break;
			}
			break;
		case 2:
		case 4:
		case 6:
		default:
			break;

		case 3:
			// Any key on the title screen opens the sound prompt.
			this.setState(1);
			break;
		case 5:
			this.mainMenu.keyPressed(keyCode, gameAction);
			break;
		case 7:
			this.challengesPanel.keyPressed(keyCode, gameAction);
			break;
		case 8:
			this.gameWinMenu.keyPressed(keyCode, gameAction);
			break;
		case 9:
			break;
		case 10:
			this.levelController.keyPressed(keyCode, gameAction);
			break;
		case 11:
			SoundManager.getInstance().stopAll();
			// Falls through to the break in case 12.
			BoxMidlet.getInstance().destroyApp(true);
		case 12:
			break;
		case 13:
			// Soft keys go to LikeManager first, and the menu still receives the same key
			// afterwards.
			if (RectCollision.isRightSoftKey(keyCode)) {
				LikeManager.likeOnFacebook();
			} else if (RectCollision.isLeftSoftKey(keyCode)) {
				LikeManager.incrementLikeCount();
			}

			LikeManager.likeMenu.keyPressed(keyCode, gameAction);
			break;
		case 14:
			this.gameOverMenu.keyPressed(keyCode, gameAction);
			break;
		case 15:
			this.ingameMenu.keyPressed(keyCode, gameAction);
		}

	}

	/**
	 * Releasing any key ends the left/right repeat, whichever key was held.
	 */
	protected final void keyReleased(int keyCode) {
		keyHeld = false;
		lastGameAction = -1;

		switch (state) {
		default:
			break;
		case 5:
			this.getGameAction(keyCode);
			break;
		case 8:
			this.getGameAction(keyCode);
			break;
		case 10:
			// Only during play is the release passed on, to the static GameEngine.onKeyReleased.
			GameEngine.onKeyReleased(keyCode, this.getGameAction(keyCode));
			break;
		case 13:
			this.getGameAction(keyCode);
			if (!RectCollision.isRightSoftKey(keyCode) && RectCollision.isLeftSoftKey(keyCode)) {
				System.out.println("do exit");
			}
			break;
		case 14:
			this.getGameAction(keyCode);
			break;
		case 15:
			this.getGameAction(keyCode);
		}

	}

	protected final void pointerPressed(int x, int y) {
		// Any touch switches to touch mode, and menus built afterwards (game over, win, like)
		// receive touchMode when they load.
		touchMode = true;

		switch (state) {
		case 1:
			// "Yes" sits in the bottom-left corner, "No" in the bottom-right
			if (RectCollision.isInRect(
					0,
					GameConstants.screenHeight
							- (GameConstants.font.getHeight() + (GameConstants.font
									.getHeight() >> 1)),
					GameConstants.font.stringWidth("Yes") << 1,
					GameConstants.font.getHeight() + (GameConstants.font.getHeight() >> 1),
					x, y)) {
				// With a font height of 16, each tap area starts 24 pixels above the bottom, is 24
				// tall and is twice as wide as "Yes". The "No" area mirrors it against the right
				// edge.
				SoundManager.getInstance().setMuted(false);
				this.setState(4);
			} else if (RectCollision.isInRect(
					GameConstants.screenWidth - (GameConstants.font.stringWidth("Yes") << 1),
					GameConstants.screenHeight
							- (GameConstants.font.getHeight() + (GameConstants.font
									.getHeight() >> 1)),
					GameConstants.font.stringWidth("Yes") << 1,
					GameConstants.font.getHeight() + (GameConstants.font.getHeight() >> 1),
					x, y)) {
				SoundManager.getInstance().setMuted(true);
				this.setState(4);
			}
			break;
		case 2:
		case 4:
		case 6:
		case 9:
		default:
			break;

		case 3:
			touchMode = true;
			break;
		case 5:
			this.mainMenu.pointerPressed(x, y);
			break;
		case 7:
			this.challengesPanel.pointerPressed(x, y);
			break;
		case 8:
			this.gameWinMenu.pointerPressed(x, y);
			break;
		case 10:
			// Only this state checks that the engine exists before passing on a touch.
			if (this.levelController != null) {
				this.levelController.pointerPressed(x, y);
			}
			break;
		case 11:
			SoundManager.getInstance().stopAll();
			BoxMidlet.getInstance().destroyApp(true);
			break;
		case 13:
			LikeManager.likeMenu.pointerPressed(x, y);
			break;
		case 14:
			this.gameOverMenu.pointerPressed(x, y);
			break;
		case 15:
			this.ingameMenu.pointerPressed(x, y);
		}

	}

	/**
	 * Only menu states pass drags on; the challenges panel and the play state do not receive them.
	 */
	protected final void pointerDragged(int x, int y) {
		switch (state) {
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		default:
			break;
		case 5:
			this.mainMenu.pointerDragged(x, y);
			break;
		case 8:
			this.gameWinMenu.pointerDragged(x, y);
			break;
		case 13:
			LikeManager.likeMenu.pointerDragged(x, y);
			break;
		case 14:
			this.gameOverMenu.pointerDragged(x, y);
			break;
		case 15:
			this.ingameMenu.pointerDragged(x, y);
		}

	}

	protected final void pointerReleased(int x, int y) {
		switch (state) {
		case 1:
		case 2:
		case 4:
		case 6:
		case 9:
		case 11:
		case 12:
		default:
			break;
		case 3:
			// On the title screen, the release advances to the sound prompt; the press before it
			// only set touchMode.
			this.setState(1);
			break;
		case 5:
			this.mainMenu.pointerReleased(x, y);
			break;
		case 7:
			this.challengesPanel.pointerReleased(x, y);
			break;
		case 8:
			this.gameWinMenu.pointerReleased(x, y);
			break;
		case 10:
			this.levelController.pointerReleased(x, y);
			break;
		case 13:
			LikeManager.likeMenu.pointerReleased(x, y);
			break;
		case 14:
			this.gameOverMenu.pointerReleased(x, y);
			break;
		case 15:
			this.ingameMenu.pointerReleased(x, y);
		}

	}

	public final ChallengesPanel getChallengesPanel() {
		return this.challengesPanel;
	}

	/**
	 * Always resets subState and stops all sounds. Entering state 5 or 7 then starts track 0, so
	 * menu music restarts from the beginning on every switch.
	 */
	public final void setState(int newState) {
		subState = 0;
		state = newState;
		if (newState == 7 || newState == 5) {
			SoundManager.getInstance().stopAll();
			SoundManager.getInstance().play(0);
		} else {
			SoundManager.getInstance().stopAll();
		}

		MenuContainer container;
		if (newState == 15) {
			SoundManager.getInstance().stopAll();
			// Selects the first child of container 1, so key input starts on the first pause item.
			container = (MenuContainer) MenuLoader.findControl(this.ingameMenu, 1);
			container.getChild(0).setSelected(true);
		} else if (newState == 5) {
			MenuLoader.reset(this.mainMenu);
		}
		// The win menu is rebuilt each time state 8 is entered. The slots are filled, the menu is
		// loaded, and then the ResourceManager is cleared.
		if (newState == 8) {
			System.out.println("================= loadGameWinContainer()=========================== ");
			ResourceManager resources = ResourceManager.getInstance();
			resources.setImage(0, GameConstants.winPanelImage.getImage());
			resources.setImage(1, GameConstants.winStarsImage.getImage());
			resources.setImage(2, GameConstants.winButtonImage.getImage());
			resources.setImage(3, GameConstants.winButtonActiveImage.getImage());
			resources.setImage(5, GameConstants.winLastLevelImage.getImage());
			try {
				this.gameWinMenu = MenuLoader.loadContainer(
						Animation.openResource("/gameWin.menuex"),
						240, 320, GameConstants.screenWidth,
						GameConstants.screenHeight, touchMode);
				this.gameWinMenu
						.setEventListener(new GameWinMenuListener(
								this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			ResourceManager.getInstance().clear();

			// Clears the engine's end-of-level flags, plays track 1 and saves progress before the
			// menu controls are set up.
			GameEngine.gameOver = false;
			GameEngine.levelCleared = false;
			SoundManager.getInstance().stopAll();
			SoundManager.getInstance().play(1);

			GameEngine.getInstance();
			BannerAnimation.saveProgress();

			// after the last of the 30 levels
			if(GameConstants.currentLevel+1 >= 30){
				MenuLoader.reset(gameWinMenu);
				ImageButton menuButton = (ImageButton)MenuLoader.findControl(gameWinMenu, 15);
				menuButton.setImage(GameConstants.winLastLevelImage.getImage());
				menuButton.setVisible(true);

				ImageButton nextButton = (ImageButton)MenuLoader.findControl(gameWinMenu, 14);
				nextButton.setSelectable(false);
				nextButton.setVisible(false);
				return;
			}else{
				MenuLoader.reset(gameWinMenu);
				((ImageButton)MenuLoader.findControl(gameWinMenu, 15)).setVisible(true);
			}
		}
	}

	public static int getState() {
		return state;
	}

	protected final void hideNotify() {
		super.hideNotify();
		SoundManager.getInstance().stopAll();
		// When the canvas is hidden while the engine is in state 1, the game pauses by building
		// the in-game menu and entering state 15.
		if (GameEngine.getState() == 1) {
			loadInGameMenu();
			setState(15);
		}

	}

	protected final void showNotify() {
		SoundManager soundManager = SoundManager.getInstance();
		// If a resume is pending and the canvas is in state 5 or 7, track 0 is started twice: once
		// here and once below.
		if (resumePending && !soundManager.isMuted()) {
			soundManager.play(0);
			resumePending = false;
		}
		if (state == 7 || state == 5) {
			if (!soundManager.isMuted()) {
				soundManager.play(0);
			}
		}
		super.showNotify();
	}

	/**
	 * Clears every ResourceManager slot, so slots must be refilled before another menu loads.
	 */
	public final void disposeIngameMenu() {
		this.ingameMenu.unload();
		ResourceManager.getInstance().clear();
		GameConstants.menuButtonsImage.unload();
		GameConstants.menuIconsImage.unload();
	}

	/**
	 * Unlike disposeIngameMenu, this keeps menuButtonsImage loaded.
	 */
	public final void disposeMainMenu() {
		this.mainMenu.unload();
		ResourceManager.getInstance().clear();
		GameConstants.menuIconsImage.unload();
	}

	/**
	 * Gives classes in this package a way to set the resume flag that showNotify reads.
	 */
	static void setResumePending(boolean pending) {
		resumePending = pending;
	}

	static MenuContainer getMainMenuOf(MainGameCanvas canvas) {
		return canvas.mainMenu;
	}

	/**
	 * The dots cycle with the engine frame count modulo 3: 0 gives ".", 1 gives ".." and 2 gives
	 * "...". In states 9 and 10 the number shown is currentLevel + 1, so index 0 reads "Loading
	 * Level 1.". levelController must already exist.
	 */
	public final void drawLoadingScreen(Graphics g, int width, int height, int x,
			int y, int loadedPercent) {
		g.setColor(1132610);
		g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
		if (state == 10) {
			if (this.levelController.getFrameCount() % 3 == 0) {
				this.loadingText = "Loading Level " + (GameConstants.currentLevel + 1) + ".";
			}

			if (this.levelController.getFrameCount() % 3 == 1) {
				this.loadingText = "Loading Level " + (GameConstants.currentLevel + 1) + "..";
			}

			if (this.levelController.getFrameCount() % 3 == 2) {
				this.loadingText = "Loading Level " + (GameConstants.currentLevel + 1) + "...";
			}
		} else if (state == 9) {
			if (this.levelController.getFrameCount() % 3 == 0) {
				this.loadingText = "Loading Level " + (GameConstants.currentLevel + 1) + ".";
			}

			if (this.levelController.getFrameCount() % 3 == 1) {
				this.loadingText = "Loading Level " + (GameConstants.currentLevel + 1) + "..";
			}

			if (this.levelController.getFrameCount() % 3 == 2) {
				this.loadingText = "Loading Level " + (GameConstants.currentLevel + 1) + "...";
			}
		} else {
			if (this.levelController.getFrameCount() % 3 == 0) {
				this.loadingText = "Loading.";
			}

			if (this.levelController.getFrameCount() % 3 == 1) {
				this.loadingText = "Loading..";
			}

			if (this.levelController.getFrameCount() % 3 == 2) {
				this.loadingText = "Loading...";
			}
		}

		g.setColor(-1);
		GameConstants.font.setColor(1);
		// The text is drawn one font height plus 3 pixels above the bar.
		GameConstants.font.drawString(g, this.loadingText, 1, y
				- (GameConstants.font.getHeight() + 3), 0);
		g.setColor(2431759);
		g.fillRect(x, y, width, height);
		g.setColor(0);
		// The outline is drawn over the filled bar. The progress fill is inset by 2 pixels and is
		// loadedPercent - 2 wide, so a value of 100 gives 98 pixels starting at x + 2.
		g.drawRect(x, y, width, height);
		g.setColor(16771104);
		g.fillRect(x + 2, y + 2, loadedPercent - 2, height - 3);
	}
}
