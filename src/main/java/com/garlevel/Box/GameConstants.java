/*
 * Static game settings: screen size, font, soft-key position, level and wave, camera, speeds and
 * images.
 */
package com.garlevel.Box;

import com.garlevel.Box.Utility.ImageResource;

import font.BitmapFont;

/**
 * Every field is static and shared across the game. The engine, player and enemies read the screen
 * size, the font, the level, wave and camera, and the images from here.
 */
public final class GameConstants {
	public static int screenWidth;
	public static int screenHeight;
	public static BitmapFont font;
	public static int softKeyX;
	public static int softKeyY;
	/**
	 * Zero-based. GameEngine shows it plus one in the level banner, opens the tutorial only on
	 * level 0, and picks the background from it. The win menu increments it.
	 */
	public static int currentLevel;
	/** -1 before the first wave of a level. */
	public static int currentWave = -1;
	/**
	 * The top-left corner of the view in map pixels. It is written by GameEngine.followPlayer and
	 * subtracted from map positions when painting.
	 */
	public static Point camera = new Point();
	/**
	 * Compared with layer 1 of the tile map to find the ground row.
	 */
	public static final int SOLID_TILE = 1;
	public static final int TARGET_TILE = 2;
	public static int speedSlow = 2;
	public static int speedNormal = 3;
	public static int speedFast = 4;

	/** Created at class load, because the canvas loads it before init() runs. */
	public static ImageResource splashImage = new ImageResource("splash");
	/**
	 * These stay null until init runs, and their images stay unloaded until load is called.
	 * GameEngine's loading step 4 loads the banners and backgrounds.
	 */
	public static ImageResource titleImage;
	public static ImageResource menuButtonsImage;
	public static ImageResource menuIconsImage;
	public static ImageResource mainMenuImage;
	public static ImageResource winPanelImage;
	public static ImageResource winStarsImage;
	public static ImageResource winButtonImage;
	public static ImageResource winButtonActiveImage;
	public static ImageResource winLastLevelImage;
	public static ImageResource facebookBackgroundImage;
	public static ImageResource facebookButtonImage;
	public static ImageResource facebookIconImage;
	public static ImageResource facebookLogoImage;
	public static ImageResource backgroundEasy;
	public static ImageResource backgroundMedium;
	public static ImageResource backgroundHard;
	public static ImageResource primaryBannerImage;
	public static ImageResource secondaryBannerImage;

	private GameConstants() {
	}

	/** Creates (does not load) every image resource except the splash. */
	public static void init() {
		// Each call creates new, unloaded resources, so calling it again drops any images that
		// were already loaded.
		titleImage = new ImageResource("title");
		menuButtonsImage = new ImageResource("menu_buttons");
		menuIconsImage = new ImageResource("menu_icons");
		mainMenuImage = new ImageResource("mainmenu");
		winPanelImage = new ImageResource("win_panel");
		winStarsImage = new ImageResource("win_stars");
		winButtonImage = new ImageResource("win_button");
		winButtonActiveImage = new ImageResource("win_button_active");
		winLastLevelImage = new ImageResource("win_lastlevel");
		facebookBackgroundImage = new ImageResource("fb_background");
		facebookButtonImage = new ImageResource("fb_button");
		facebookIconImage = new ImageResource("fb_icon");
		facebookLogoImage = new ImageResource("fb_logo");
		backgroundEasy = new ImageResource("bg_easy");
		backgroundMedium = new ImageResource("bg_medium");
		backgroundHard = new ImageResource("bg_hard");
		primaryBannerImage = new ImageResource("banner_primary");
		secondaryBannerImage = new ImageResource("banner_secondary");
	}
}
