/*
 * Checks the bitmap font the game draws its text with: glyph and string widths, the spacing
 * setting, word wrapping at a width and at newlines, and where drawn lines land. The font is
 * loaded once for all tests after the game is started, so every test reads the same instance. The
 * spacing test changes that shared font and sets it back to the default before it ends.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import font.BitmapFont;
import graphics.Animation;

/** Widths and wrapping of the bitmap font the game draws its text with. */
public class FontTest {
	private static BitmapFont font;

	@BeforeClass
	public static void loadFont() {
		GameDriver.start();
		font = new BitmapFont(Animation.openResource("/verdana.GT"),
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>", true);
	}

	@Test
	public void widthsAddUpAndASpaceAdvancesByTheFirstGlyph() {
		assertEquals(font.charWidth('A') + font.charWidth('b'), font.stringWidth("Ab"));
		assertEquals(0, font.stringWidth(""));
		// 'A' is the first character of the list, so a space is expected to be as wide as that
		// glyph without the gap after it.
		assertEquals("no spacing after a space", font.charWidth('A') - font.spacing, font.charWidth(' '));
		int spacing = font.spacing;
		int before = font.charWidth('A');
		font.setSpacing(1);
		// With spacing s and an 'A' width of w, spacing 1 gives w - s + 1, so each char width
		// holds the spacing once.
		assertEquals(before - spacing + 1, font.charWidth('A'));
		font.setSpacing(0);
		assertEquals("zero restores the default", spacing, font.spacing);
	}

	@Test
	public void wrappingKeepsWordsWholeWithinTheWidthAndBreaksAtNewLines() {
		// The width fits "aa bb" with one pixel to spare but not " cc" as well, so the four words
		// split two and two. Lines are trimmed because a line may keep the space at the break.
		String[] lines = font.wrapText("aa bb cc dd", font.stringWidth("aa bb") + 1, 0);
		assertEquals(2, lines.length);
		assertEquals("aa bb", lines[0].trim());
		assertEquals("cc dd", lines[1].trim());
		// At a width of 1000 the whole text fits, so only the newline can make a second line.
		assertEquals(2, font.wrapText("Press Fire \nOr Tap", 1000, 0).length);
	}

	@Test
	public void linesAreDrawnInTheGivenBox() {
		Image image = Image.createImage(240, 320);
		font.drawLines(image.getGraphics(), new String[] { "W" }, 120, 160, 60, 40, 0);
		assertTrue("in the box", inked(image, 120, 160));
		assertFalse("not at the origin", inked(image, 0, 0));
	}

	/**
	 * True when any pixel of the 60 by 40 region at (x, y) differs from its top-left pixel, that
	 * is, when something was drawn over a plain background.
	 */
	private static boolean inked(Image image, int x, int y) {
		int[] argb = new int[60 * 40];
		image.getRGB(argb, 0, 60, x, y, 60, 40);
		for (int i = 0; i < argb.length; i++) {
			if (argb[i] != argb[0]) {
				return true;
			}
		}
		return false;
	}
}
