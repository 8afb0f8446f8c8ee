package graphics;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * A two-layer tile map read from level.map: layer 0 image tiles to draw, layer 1 collision codes.
 */
public final class TileMap {
	private int columns;
	private int rows;
	private int tileWidth;
	private int tileHeight;
	private int[][][] tiles;
	private Image image;

	/*
	 * First line `cols rows tileW tileH image`, then rows lines of layer 0, then rows lines of
	 * layer 1.
	 */
	public TileMap(byte[] data) {
		Vector lines = Animation.lines(data);
		String[] head = Animation.tokens((String) lines.elementAt(0));
		columns = Integer.parseInt(head[0]);
		rows = Integer.parseInt(head[1]);
		tileWidth = Integer.parseInt(head[2]);
		tileHeight = Integer.parseInt(head[3]);
		tiles = new int[2][rows][];
		for (int i = 0; i < 2 * rows; i++) {
			tiles[i / rows][i % rows] = Animation.ints(Animation.tokens((String) lines.elementAt(1 + i)), 0);
		}
		try {
			image = Image.createImage("/" + head[4] + ".png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getTile(int col, int row, int layer) {
		return tiles[layer][row][col];
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	/*
	 * Draws the layer 0 tiles that fall in the window (x, y, w, h) with the map shifted by the
	 * camera.
	 */
	public void paint(Graphics g, int x, int y, int w, int h, int camX, int camY) {
		int perRow = image.getWidth() / tileWidth;
		int c0 = Math.max(0, camX / tileWidth);
		int c1 = Math.min(columns - 1, (camX + w - 1) / tileWidth);
		int r0 = Math.max(0, camY / tileHeight);
		int r1 = Math.min(rows - 1, (camY + h - 1) / tileHeight);
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				int n = tiles[0][r][c] - 1;
				if (n < 0 || (n / perRow + 1) * tileHeight > image.getHeight()) {
					continue;
				}
				g.drawRegion(image, (n % perRow) * tileWidth, (n / perRow) * tileHeight, tileWidth, tileHeight,
						Sprite.TRANS_NONE, x + c * tileWidth - camX, y + r * tileHeight - camY, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
