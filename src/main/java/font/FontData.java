package font;

import graphics.Animation;

/*
 * The glyph sheet of a BitmapFont: frames in charset order, one set a colour, with their widths and
 * the line height.
 */
public class FontData extends Animation {
	public int[] metrics = new int[1];
	public int height;
	public int wrapWidth;

	public void load(byte[] data, boolean loadImage) {
		super.load(data, loadImage);
		int n = getFrameCount();
		metrics = new int[Math.max(n, 1)];
		for (int i = 0; i < n; i++) {
			metrics[i] = getWidth(i);
			height = Math.max(height, getHeight(i));
		}
	}

	public void setWrapWidth(int width) {
		wrapWidth = width;
	}
}
