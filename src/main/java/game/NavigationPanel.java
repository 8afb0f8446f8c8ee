/*
 * A titled screen with two soft-key labels: left at (softKeyX, softKeyY), right right-aligned.
 */
package game;

import javax.microedition.lcdui.Graphics;

import com.garlevel.Box.GameConstants;
import com.garlevel.Box.Utility.RectCollision;

import font.BitmapFont;

public class NavigationPanel {
	protected final BitmapFont font;
	protected final String leftLabel;
	protected final String rightLabel;
	protected final String title;

	/** Any of the three texts may be null (not drawn). */
	public NavigationPanel(BitmapFont font, String left, String right, String title) {
		this.font = font;
		this.leftLabel = left;
		this.rightLabel = right;
		this.title = title;
	}

	/** Draws the title and the labels in the light font; the background is the caller's. */
	public void paint(Graphics g) {
		font.setColor(1);
		if (title != null) {
			font.drawString(g, title, (GameConstants.screenWidth - font.stringWidth(title)) >> 1, 2, 0);
		}
		if (leftLabel != null) {
			font.drawString(g, leftLabel, GameConstants.softKeyX, GameConstants.softKeyY, 0);
		}
		if (rightLabel != null) {
			font.drawString(g, rightLabel, GameConstants.screenWidth - 1 - font.stringWidth(rightLabel),
					GameConstants.softKeyY, 0);
		}
	}

	/** Height of the title strip at the top. */
	protected final int titleHeight() {
		return font.getHeight() + 4;
	}

	/** Top of the soft-key strip at the bottom. */
	protected final int softKeyTop() {
		if (GameConstants.softKeyY > 0) {
			return GameConstants.softKeyY - 2;
		}
		return GameConstants.screenHeight - titleHeight();
	}

	/** True when (x, y) falls on the left soft-key label's area (bottom-left corner). */
	protected final boolean isLeftLabelHit(int x, int y) {
		return leftLabel != null
				&& RectCollision.isInRect(0, softKeyTop(), labelAreaWidth(leftLabel),
						GameConstants.screenHeight - softKeyTop(), x, y);
	}

	/** True when (x, y) falls on the right soft-key label's area (bottom-right corner). */
	protected final boolean isRightLabelHit(int x, int y) {
		int w = labelAreaWidth(rightLabel);
		return rightLabel != null
				&& RectCollision.isInRect(GameConstants.screenWidth - w, softKeyTop(), w,
						GameConstants.screenHeight - softKeyTop(), x, y);
	}

	/** A label's tap area: its text plus a margin, at least a quarter of the screen wide. */
	private int labelAreaWidth(String label) {
		int w = (label == null ? 0 : font.stringWidth(label)) + GameConstants.softKeyX + 8;
		return Math.max(w, GameConstants.screenWidth >> 2);
	}
}
