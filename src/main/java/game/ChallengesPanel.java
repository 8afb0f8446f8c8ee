/*
 * The level select (canvas state 7): 30 levels in a 5-column grid with their stars; locked levels
 * greyed.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.garlevel.Box.GameConstants;
import com.garlevel.Box.MainGameCanvas;
import com.garlevel.Box.Utility.RectCollision;

import font.BitmapFont;

public final class ChallengesPanel extends NavigationPanel {
	private static final int LEVELS = 30;
	private static final int COLUMNS = 5;
	private static final int ROWS = LEVELS / COLUMNS;

	/** Stars (0-3) earned in each level; saved and restored under "stars". */
	public static int[] stars = new int[LEVELS];

	/** One past the highest open level; the cursor never goes at or beyond it. */
	private int openCount = 1;
	/** The open cell a pointer press landed on, or -1. */
	private int pressedCell = -1;
	/** The soft-key label a pointer press landed on: 0 none, 1 left, 2 right. */
	private int pressedSoftKey = 0;

	// grid layout, worked out by layout()
	private int gridX, gridY, cellW, cellH;

	public ChallengesPanel(BitmapFont font, String left, String right, String title) {
		super(font, left, right, title);
		refresh();
	}

	public final int getIndex() {
		return GameConstants.currentLevel;
	}

	/** Level i is open when it is the first one or its predecessor has a star. */
	private static boolean isOpen(int i) {
		return i == 0 || (i > 0 && i < LEVELS && stars[i - 1] > 0);
	}

	/** Recounts the open levels. */
	public final void refresh() {
		openCount = 1;
		for (int i = 1; i < LEVELS; i++) {
			if (isOpen(i)) {
				openCount = i + 1;
			}
		}
	}

	/** Puts the cursor on the last open level. */
	public final void reset() {
		refresh();
		GameConstants.currentLevel = openCount - 1;
		pressedCell = -1;
		pressedSoftKey = 0;
	}

	private boolean canSelect(int i) {
		return i >= 0 && i < openCount && isOpen(i);
	}

	private static void start(int i) {
		GameConstants.currentLevel = i;
		MainGameCanvas.getInstance().setState(9);
	}

	private static void back() {
		MainGameCanvas.getInstance().setState(4);
	}

	public final void keyPressed(int keyCode, int gameAction) {
		if (RectCollision.isLeftSoftKey(keyCode)) {
			back();
			return;
		}
		if (RectCollision.isRightSoftKey(keyCode)) {
			start(GameConstants.currentLevel);
			return;
		}
		int target;
		switch (gameAction) {
		case Canvas.LEFT:
			target = GameConstants.currentLevel - 1;
			break;
		case Canvas.RIGHT:
			target = GameConstants.currentLevel + 1;
			break;
		case Canvas.UP:
			target = GameConstants.currentLevel - COLUMNS;
			break;
		case Canvas.DOWN:
			target = GameConstants.currentLevel + COLUMNS;
			break;
		case Canvas.FIRE:
			start(GameConstants.currentLevel);
			return;
		default:
			return;
		}
		if (canSelect(target)) {
			GameConstants.currentLevel = target;
		}
	}

	public final void pointerPressed(int x, int y) {
		pressedCell = -1;
		pressedSoftKey = 0;
		if (isLeftLabelHit(x, y)) {
			pressedSoftKey = 1;
		} else if (isRightLabelHit(x, y)) {
			pressedSoftKey = 2;
		} else {
			int cell = cellAt(x, y);
			if (canSelect(cell)) {
				pressedCell = cell;
				GameConstants.currentLevel = cell;
			}
		}
	}

	public final void pointerReleased(int x, int y) {
		int cell = pressedCell;
		int softKey = pressedSoftKey;
		pressedCell = -1;
		pressedSoftKey = 0;
		if (softKey == 1 && isLeftLabelHit(x, y)) {
			back();
		} else if (softKey == 2 && isRightLabelHit(x, y)) {
			start(GameConstants.currentLevel);
		} else if (cell >= 0 && cellAt(x, y) == cell && canSelect(cell)) {
			start(cell);
		}
	}

	/** The level whose cell holds (x, y), or -1. */
	private int cellAt(int x, int y) {
		layout();
		if (x < gridX || y < gridY || cellW <= 0 || cellH <= 0) {
			return -1;
		}
		int col = (x - gridX) / cellW;
		int row = (y - gridY) / cellH;
		if (col >= COLUMNS || row >= ROWS) {
			return -1;
		}
		return row * COLUMNS + col;
	}

	/** Fits the grid between the title strip and the soft-key strip. */
	private void layout() {
		gridY = titleHeight();
		cellW = (GameConstants.screenWidth - 4) / COLUMNS;
		cellH = (softKeyTop() - gridY) / ROWS;
		gridX = (GameConstants.screenWidth - cellW * COLUMNS) >> 1;
	}

	public final void paint(Graphics g) {
		g.setColor(0x10405a);
		g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
		layout();
		for (int i = 0; i < LEVELS; i++) {
			paintCell(g, i, gridX + (i % COLUMNS) * cellW, gridY + (i / COLUMNS) * cellH);
		}
		super.paint(g);
	}

	private void paintCell(Graphics g, int i, int x, int y) {
		boolean open = isOpen(i);
		boolean cursor = i == GameConstants.currentLevel;
		int w = cellW - 2;
		int h = cellH - 2;
		g.setColor(!open ? 0x3a3a3a : cursor ? 0xffc020 : 0x2a7fa8);
		g.fillRect(x + 1, y + 1, w, h);
		g.setColor(!open ? 0x5a5a5a : 0xffffff);
		g.drawRect(x + 1, y + 1, w - 1, h - 1);
		if (cursor && open) {
			g.drawRect(x + 2, y + 2, w - 3, h - 3);
		}

		int star = Math.max(3, Math.min(w / 7, 6));
		int textH = font.getHeight();
		String number = String.valueOf(i + 1);
		font.setColor(open && !cursor ? 1 : 0);
		int top = y + 1 + Math.max(1, (h - textH - star * 2 - 2) >> 1);
		font.drawString(g, number, x + 1 + ((w - font.stringWidth(number)) >> 1), top, 0);
		if (open) {
			int count = stars[i];
			int cy = y + h - star - 1;
			int step = star * 2 + 2;
			int cx = x + 1 + (w >> 1) - step;
			for (int s = 0; s < 3; s++) {
				paintStar(g, cx + s * step, cy, star, s < count);
			}
		}
	}

	/**
	 * A small six-pointed star of radius r centred on (cx, cy): yellow when earned, dark otherwise.
	 */
	private static void paintStar(Graphics g, int cx, int cy, int r, boolean earned) {
		g.setColor(earned ? 0xffe000 : 0x1a2a33);
		int half = r * 7 / 8;
		g.fillTriangle(cx, cy - r, cx - half, cy + (r >> 1), cx + half, cy + (r >> 1));
		g.fillTriangle(cx, cy + r, cx - half, cy - (r >> 1), cx + half, cy - (r >> 1));
	}
}
