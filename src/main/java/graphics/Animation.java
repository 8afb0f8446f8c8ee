package graphics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * A sprite sheet read from a .GT text file: one image, numbered frame rectangles with offsets, and
 * animations (lists of frames).
 */
public class Animation {
	private Image image;
	private int[][] frames = new int[0][];
	private Vector animations = new Vector();

	/*
	 * Parses `image NAME`, `frame x y w h offsetX offsetY` and `anim f f ...` lines; '#' lines are
	 * comments.
	 */
	public void load(byte[] data, boolean loadImage) {
		if (data == null) {
			System.out.println("Animation: no data");
			return;
		}
		Vector frameList = new Vector();
		try {
			Vector lines = lines(data);
			for (int i = 0; i < lines.size(); i++) {
				String[] t = tokens((String) lines.elementAt(i));
				if (t[0].equals("image")) {
					if (loadImage) {
						loadImage(t[1]);
					}
				} else if (t[0].equals("frame")) {
					frameList.addElement(ints(t, 1));
				} else if (t[0].equals("anim")) {
					animations.addElement(ints(t, 1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		frames = new int[frameList.size()][];
		frameList.copyInto(frames);
	}

	private void loadImage(String name) {
		try {
			image = Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			System.out.println("Animation: cannot load /" + name + ".png");
			e.printStackTrace();
		}
	}

	/* Reads a classpath resource fully, or prints and returns null when it is missing. */
	public static byte[] openResource(String name) {
		InputStream in = Animation.class.getResourceAsStream(name);
		if (in == null) {
			System.out.println("Missing resource " + name);
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public void getFrameBounds(int frame, int[] out, int off) {
		int[] f = frames[frame];
		out[off] = f[4];
		out[off + 1] = f[5];
		out[off + 2] = f[2];
		out[off + 3] = f[3];
	}

	/*
	 * Draws the frame at (x + offsetX, y + offsetY); flags 1 mirrors it, placed at x - offsetX -
	 * width.
	 */
	public void draw(Graphics g, int frame, int x, int y, int flags) {
		if (image == null) {
			return;
		}
		int[] f = frames[frame];
		if ((flags & 1) != 0) {
			g.drawRegion(image, f[0], f[1], f[2], f[3], Sprite.TRANS_MIRROR, x - f[4] - f[2], y + f[5], Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawRegion(image, f[0], f[1], f[2], f[3], Sprite.TRANS_NONE, x + f[4], y + f[5], Graphics.TOP | Graphics.LEFT);
		}
	}

	public int getWidth(int frame) {
		return frames[frame][2];
	}

	public int getHeight(int frame) {
		return frames[frame][3];
	}

	public int getFrameCount() {
		return frames.length;
	}

	public int[] getAnimation(int anim) {
		return (int[]) animations.elementAt(anim);
	}

	/* The trimmed lines of a text file, without empty and '#' lines. */
	static Vector lines(byte[] data) {
		Vector v = new Vector();
		String s = new String(data);
		int start = 0;
		while (start <= s.length()) {
			int end = s.indexOf('\n', start);
			if (end < 0) {
				end = s.length();
			}
			String line = s.substring(start, end).trim();
			if (line.length() > 0 && line.charAt(0) != '#') {
				v.addElement(line);
			}
			start = end + 1;
		}
		return v;
	}

	/* Splits a line at spaces and tabs. */
	static String[] tokens(String line) {
		Vector v = new Vector();
		int i = 0;
		int n = line.length();
		while (i < n) {
			while (i < n && line.charAt(i) <= ' ') {
				i++;
			}
			int start = i;
			while (i < n && line.charAt(i) > ' ') {
				i++;
			}
			if (i > start) {
				v.addElement(line.substring(start, i));
			}
		}
		String[] t = new String[v.size()];
		v.copyInto(t);
		return t;
	}

	static int[] ints(String[] t, int from) {
		int[] r = new int[t.length - from];
		for (int i = 0; i < r.length; i++) {
			r[i] = Integer.parseInt(t[from + i]);
		}
		return r;
	}
}
