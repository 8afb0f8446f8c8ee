package font;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * Measures, wraps and draws text with a BitmapFont's glyph frames (glyph set chosen by its colour).
 */
public final class FontRenderer {

	private FontRenderer() {
	}

	/* Glyph frame of c, or -1 when the charset lacks it. */
	private static int frame(BitmapFont f, char c) {
		int i = f.charset.indexOf(c);
		if (i < 0) {
			return -1;
		}
		return i + f.color * f.charset.length();
	}

	public static int charWidth(BitmapFont f, char c) {
		int k = frame(f, c);
		return k < 0 ? f.glyphData.metrics[0] : f.glyphData.metrics[k] + f.spacing;
	}

	private static int width(BitmapFont f, String s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			w += charWidth(f, s.charAt(i));
		}
		return w;
	}

	/* Draws one line at (x, y) top left. */
	private static void drawLine(BitmapFont f, Graphics g, String s, int x, int y) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int k = frame(f, c);
			if (k >= 0) {
				f.glyphData.draw(g, k, x, y, 0);
			}
			x += charWidth(f, c);
		}
	}

	/* Draws s at the anchor point; a set wrap width (or a '\n') breaks it into lines. */
	public static void drawString(BitmapFont f, Graphics g, String s, int x, int y, int anchor) {
		int wrap = f.glyphData.wrapWidth;
		String[] lines = (wrap > 0 || s.indexOf('\n') >= 0) ? wrapText(f, s, wrap > 0 ? wrap : Integer.MAX_VALUE) : new String[] { s };
		int h = lines.length * f.height;
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		}
		for (int i = 0; i < lines.length; i++) {
			int lx = x;
			if ((anchor & Graphics.HCENTER) != 0) {
				lx -= width(f, lines[i]) / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				lx -= width(f, lines[i]);
			}
			drawLine(f, g, lines[i], lx, y + i * f.height);
		}
	}

	/* How many leading characters of s fit in maxWidth. */
	public static int charsFitting(BitmapFont f, String s, int maxWidth) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			w += charWidth(f, s.charAt(i));
			if (w > maxWidth) {
				return i;
			}
		}
		return s.length();
	}

	/*
	 * Breaks s into lines no wider than maxWidth at spaces and '\n'; a word too long alone is cut.
	 */
	public static String[] wrapText(BitmapFont f, String s, int maxWidth) {
		Vector out = new Vector();
		int start = 0;
		while (start <= s.length()) {
			int end = s.indexOf('\n', start);
			if (end < 0) {
				end = s.length();
			}
			String line = "";
			int p = start;
			while (p < end) {
				int q = s.indexOf(' ', p);
				if (q < 0 || q > end) {
					q = end;
				}
				String word = s.substring(p, q);
				p = q + 1;
				String joined = line.length() == 0 ? word : line + " " + word;
				if (width(f, joined) <= maxWidth) {
					line = joined;
					continue;
				}
				if (line.length() > 0) {
					out.addElement(line);
				}
				while (word.length() > 1 && width(f, word) > maxWidth) {
					int n = Math.max(1, charsFitting(f, word, maxWidth));
					out.addElement(word.substring(0, n));
					word = word.substring(n);
				}
				line = word;
			}
			out.addElement(line.trim());
			start = end + 1;
		}
		String[] r = new String[out.size()];
		out.copyInto(r);
		return r;
	}

	/*
	 * Draws lines in the box (x, y, width, height): HCENTER/RIGHT per line, VCENTER/BOTTOM place
	 * the block.
	 */
	public static void drawLines(BitmapFont f, Graphics g, String[] lines, int x, int y, int width, int height, int anchor) {
		int block = lines.length * f.height;
		if ((anchor & Graphics.BOTTOM) != 0) {
			y += height - block;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y += (height - block) / 2;
		}
		for (int i = 0; i < lines.length; i++) {
			int lx = x;
			if ((anchor & Graphics.HCENTER) != 0) {
				lx += (width - width(f, lines[i])) / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				lx += width - width(f, lines[i]);
			}
			drawLine(f, g, lines[i], lx, y + i * f.height);
		}
	}

	/* Wraps s to width and draws it in the box; returns the number of lines drawn. */
	public static int drawWrapped(BitmapFont f, Graphics g, String s, int x, int y, int width, int height, int anchor) {
		String[] lines = wrapText(f, s, width);
		drawLines(f, g, lines, x, y, width, height, anchor);
		return lines.length;
	}
}
