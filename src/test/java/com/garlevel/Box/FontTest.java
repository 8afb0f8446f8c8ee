package com.garlevel.Box;

import static org.junit.Assert.*;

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
		assertEquals("no spacing after a space", font.charWidth('A') - font.spacing, font.charWidth(' '));
		int spacing = font.spacing;
		int before = font.charWidth('A');
		font.setSpacing(1);
		assertEquals(before - spacing + 1, font.charWidth('A'));
		font.setSpacing(0);
		assertEquals("zero restores the default", spacing, font.spacing);
	}

	@Test
	public void wrappingKeepsWordsWholeWithinTheWidthAndBreaksAtNewLines() {
		String[] lines = font.wrapText("aa bb cc dd", font.stringWidth("aa bb") + 1, 0);
		assertEquals(2, lines.length);
		assertEquals("aa bb", lines[0].trim());
		assertEquals("cc dd", lines[1].trim());
		assertEquals(2, font.wrapText("Press Fire \nOr Tap", 1000, 0).length);
	}
}
