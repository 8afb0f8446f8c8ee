/*
 * Scrolls a banner image horizontally in a wrap-around loop and paints the banner layer over it.
 * Once the layer's menu and title animations have finished and a few more frames have passed, it
 * hides the banner and returns the game to state 1. start must be called before paint, because it
 * fetches the menu and title that paint later polls. Which image scrolls depends on the
 * GameEngine show flags, with the primary banner taking precedence. saveProgress is a separate
 * static helper that stores the current score for the level and persists all scores.
 */
package com.garlevel.Box;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Graphics;

import core.ListItem;
import labels.TitleLabel;
import menu.MenuContainer;
import menu.MenuLoader;

/* Class That Implements Intro Animation */
public final class BannerAnimation {

	/* Scrolling Coordinates  */
	private int scrollX,scrollY, scrollX2;
	/* Flags That Check if Intro-Animtion and Outro-Animation Have Finished */
	private boolean introDone = false, outroDone = false;
	/* Number Of Frames Drawn Since The End Of Animation */
	private long elapsed = 0;
	private int value;
	public static int scrollStep = 80;
	private MenuContainer menu;
	private TitleLabel title;

	/* Initialize Parameters Of Animation */
	public final void start(String title, int value) {
		scrollX = 0;
		// Centres the banner vertically: with a screen height of 320 and an image 60 high, scrollY
		// is (320 - 60) >> 1 = 130.
		scrollY = (GameConstants.screenHeight - GameConstants.primaryBannerImage.getImage().getHeight()) >> 1;
		this.value = value;
		introDone = false;
		outroDone = false;
		elapsed = 0;

		// Child ids 2 and 3 of the banner layer are cast to a menu and a title label, so the layer
		// must hold those types at those ids.
		menu = (MenuContainer) MenuLoader.findControl(GameEngine.getInstance().bannerLayer, 2);
		ListItem valueItem = (ListItem) menu
				.getChild(0);
		valueItem.setValue(this.value);

		this.title = (TitleLabel) MenuLoader.findControl(GameEngine.getInstance().bannerLayer, 3);		
		this.title.setText(title.toUpperCase());
	}

	/* Draw Intro-Outro Animation */
	public final void paint(final Graphics g) {
		if (GameEngine.showPrimaryBanner) {
			// Two copies are drawn, at scrollX and scrollX2, with the anchor 0x14 (TOP | LEFT).
			// When one copy reaches the right edge, the other is placed one screen width to its
			// left. For example, with a width of 240, an image 200 wide and a step of 80, scrollX
			// becomes 80; since 80 + 200 >= 240, scrollX2 = 80 - 240 = -160.
			scrollX += BannerAnimation.scrollStep;
			g.drawImage(GameConstants.primaryBannerImage.getImage(), scrollX, scrollY, 0x14);
			if (scrollX + GameConstants.primaryBannerImage.getImage().getWidth() >= GameConstants.screenWidth) {
				scrollX2 = scrollX - GameConstants.screenWidth;
				g.drawImage(GameConstants.primaryBannerImage.getImage(), scrollX2, scrollY, 0x14);
			} else {
				scrollX2 += BannerAnimation.scrollStep;
				g.drawImage(GameConstants.primaryBannerImage.getImage(), scrollX2, scrollY, 0x14);
			}
			// When the trailing copy also reaches the edge, the leading copy is moved back one
			// screen width behind it, so the two keep swapping roles.
			if (scrollX2 + GameConstants.primaryBannerImage.getImage().getWidth() >= GameConstants.screenWidth) {
				scrollX = scrollX2 - GameConstants.screenWidth;
			}
		} else if (GameEngine.showSecondaryBanner) {
			scrollX += BannerAnimation.scrollStep;
			g.drawImage(GameConstants.secondaryBannerImage.getImage(), scrollX, scrollY, 0x14);
			if (scrollX + GameConstants.secondaryBannerImage.getImage().getWidth() >= GameConstants.screenWidth) {
				scrollX2 = scrollX - GameConstants.screenWidth;
				g.drawImage(GameConstants.secondaryBannerImage.getImage(), scrollX2, scrollY, 0x14);
			} else {
				scrollX2 += BannerAnimation.scrollStep;
				g.drawImage(GameConstants.secondaryBannerImage.getImage(), scrollX2, scrollY, 0x14);
			}
			if (scrollX2 + GameConstants.secondaryBannerImage.getImage().getWidth() >= GameConstants.screenWidth) {
				scrollX = scrollX2 - GameConstants.screenWidth;
			}
		}
		// Spacing 1 applies only while the layer paints; passing 0 restores the font's default
		// spacing afterwards.
		GameConstants.font.setSpacing(1);
		GameEngine.getInstance().bannerLayer.paint(g);
		GameConstants.font.setSpacing(0);

		// Both flags are set together once both animations finish, and they stay true until the
		// next start.
		if (menu.getAnimation().isFinished() && this.title.getAnimation().isFinished()) {
			introDone = true;
			outroDone = true;
		}
		if (introDone && outroDone) {
			// elapsed counts the frames drawn after finishing, so the banner is hidden no sooner
			// than the fifth such frame, and only while the state is 3 and the sub-state is not
			// 10.
			elapsed++;
		}
		if (elapsed >= 5 && introDone && outroDone
				&& GameEngine.getState() == 3
				&& GameEngine.getSubState() != 10
				&& GameEngine.getState() != 4) {
			GameEngine.showPrimaryBanner = false;
			GameEngine.showSecondaryBanner = false;
			GameEngine.setState(1);
		}
	}

	public static void saveProgress() {
		// Writes the current score into the slot for the current level before refreshing it, then
		// encodes the whole scores array and saves it under MainGameCanvas.starsKey. Any failure is
		// only printed, which leaves the previous record unchanged.
		game.ChallengesPanel.stars[MainGameCanvas
				.getInstance().getChallengesPanel().getIndex()] = Palette.currentScore;
		MainGameCanvas.getInstance().getChallengesPanel().refresh();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			com.garlevel.Box.Utility.Serializer.serialize(game.ChallengesPanel.stars, baos);
			byte[] data = baos.toByteArray();
			com.garlevel.Box.Utility.Storage.save(MainGameCanvas.starsKey, data);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
