package graphics;

import javax.microedition.lcdui.Graphics;

/* Plays one animation of an Animation sheet, a frame per draw. */
public final class SpriteSheet {
	private final Animation sheet;
	private final int[] frames;
	private int index;
	private boolean finished;

	public SpriteSheet(Animation sheet, int animIndex) {
		this.sheet = sheet;
		this.frames = sheet.getAnimation(animIndex);
	}

	public int getFrame() {
		return frames[index];
	}

	/*
	 * Draws the current frame, then advances; without loop it stays on the last frame. isFinished()
	 * turns true once the last frame was drawn.
	 */
	public void draw(Graphics g, int x, int y, int flags, boolean loop) {
		sheet.draw(g, frames[index], x, y, flags);
		if (index < frames.length - 1) {
			index++;
		} else {
			finished = true;
			if (loop) {
				index = 0;
			}
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public void rewind() {
		index = 0;
		finished = false;
	}

	public int getWidth() {
		return sheet.getWidth(getFrame());
	}

	public int getHeight() {
		return sheet.getHeight(getFrame());
	}
}
