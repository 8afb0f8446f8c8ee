package com.garlevel.Box;

import graphics.TileMap;

/**
 * Tile checks against layer 1 of a TileMap. Every method overwrites the shared POINT, so read it
 * before making another call.
 */
public final class TileCollision {

	/** A scratch point for internal use. */
	public static Point POINT = new Point();

	/**
	 * Checks whether the left edge of the given bounds touches a solid tile
	 * or the left border of the map, storing a corrected position in POINT.
	 * 
	 * @param centerX
	 *            Center X.
	 * @param centerY
	 *            Center Y.
	 * @param d
	 *            Dimensions.
	 * @param t
	 *            TileMap.
	 * @return <code>true</code> if the player hits the wall, otherwise
	 *         <code>false</code>.
	 */
	public static boolean hitLeftWall(int centerX, int centerY, Dimensions d,
		TileMap t) {
		// Rows are found by dividing y by the tile width, which assumes square tiles.
		int x = centerX - (d.getWidth() >> 1);
		int y = centerY;
		
		// The corrected x lands to the right of the tile being hit. E.g. tile 16, width 20, x 37:
		// 32 + 10 + 16 + 1 + 8 = 67.
		POINT.x = ((x / t.getTileWidth()) * t.getTileWidth())
			+ (d.getWidth() >> 1)  + t.getTileWidth() + 1  + (t.getTileWidth()>> 1);
		
		POINT.y = centerY;
		// This border test overrides POINT.x and runs before any tile lookup, so a negative x
		// never reaches getTile.
		if (centerX < (d.getWidth()  >> 1)) {
			POINT.x = (d.getWidth() >> 1) + 1;
			return true;
		}

		// The probes are bottom, middle and top, because centerY is the bottom edge and the top is
		// centerY − height.
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		
		y = centerY - (d.getHeight() >> 1);

		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		
		y = centerY - d.getHeight();
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}

		
		return false;
	}

	/**
	 * Checks whether the right edge of the given bounds touches a solid tile
	 * or the right border of the map, storing a corrected position in POINT.
	 * 
	 * @param centerX
	 *            Center X.
	 * @param centerY
	 *            Center Y.
	 * @param d
	 *            Dimensions.
	 * @param t
	 *            TileMap.
	 * @return <code>true</code> if the player hits the wall, otherwise
	 *         <code>false</code>.
	 */
	public static boolean hitRightWall(int centerX, int centerY, Dimensions d,
		TileMap t) {
		int x = centerX + (d.getWidth() >> 1);
		int y = centerY;
		
		// E.g. tile 16, width 20, x 50: 48 − 10 − 1 − 8 = 29.
		POINT.x = ((x / t.getTileWidth()) * t.getTileWidth())
			- (d.getWidth() >> 1) - 1 - (t.getTileWidth() >> 1);
		POINT.y = centerY;
		
		// The map's right border is tile width × columns.
		if (centerX + (d.getWidth() >> 1) >= t.getTileWidth() * t.getColumns()) {
			POINT.x = (t.getTileWidth() * t.getColumns()) - 1
						- (d.getWidth() >> 1);
			return true;
		}
		
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		
		y = centerY - (d.getHeight() >> 1);
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		
		y = centerY - d.getHeight();
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}

		return false;
	}

	/**
	 * Checks whether the top edge of the given bounds touches a solid tile
	 * or the top border of the map, storing a corrected position in POINT.
	 * 
	 * @param centerX
	 *            Center X.
	 * @param centerY
	 *            Center Y.
	 * @param d
	 *            Dimensions.
	 * @param t
	 *            TileMap.
	 * @return <code>true</code> if the player hits the wall, otherwise
	 *         <code>false</code>.
	 */
	public static boolean hitCeiling(int centerX, int centerY, Dimensions d,
		TileMap t) {
		int x = centerX;
		int y = centerY - d.getHeight();
		// E.g. tile 16, height 20, centerY 50: y 30 gives 16 + 20 + 16 + 1 = 53.
		int f = ((y / t.getTileHeight()) * t.getTileHeight())
			+ d.getHeight() + t.getTileHeight() + 1;
		POINT.y = f;
		POINT.x = centerX;
		// The top border test wins over the tile checks, and no tile lookup runs for it.
		if (centerY < d.getHeight()) {
			POINT.y = d.getHeight() + 1;
			return true;
		}
		x = centerX - (d.getWidth() >> 1);
		// The top row is probed at its left, centre and right.
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}

		x = centerX;
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}

		x = centerX + (d.getWidth() >> 1);
		if (t.getTile(x / t.getTileWidth(), y / t.getTileWidth(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the obstacle hits the floor.
	 * 
	 * @param centerX
	 *            Center X.
	 * @param centerY
	 *            Center Y.
	 * @param d
	 *            Dimensions.
	 * @param t
	 *            TileMap.
	 * @return <code>true</code> if the player hits the floor, otherwise
	 *         <code>false</code>.
	 */
	public static boolean hitFloor(int centerX, int centerY, Dimensions d,
		TileMap t) {
		int x = centerX;
		int y = centerY;
		// The corrected y is one pixel above the top of the tile holding centerY, e.g. centerY 50
		// with 16-pixel tiles gives 47. There is no border check, so callers must stay inside the
		// map.
		int f = (y / t.getTileHeight()) * t.getTileHeight();

		
		POINT.y = f - 1;
		POINT.x = centerX;

		x = centerX - (d.getWidth() >> 1);
		if (t.getTile(x / t.getTileWidth(), y / t.getTileHeight(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		if (t.getTile(centerX / t.getTileWidth(), y / t.getTileHeight(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		x = centerX + (d.getWidth() >> 1);
		if (t.getTile(x / t.getTileWidth(), y / t.getTileHeight(), 1) == GameConstants.SOLID_TILE) {
			return true;
		}
		return false;
	}
	
	/**
	 * Picks a random target tile of the map.
	 * 
	 * @param t
	 *            Tile map.
	 * @return The bottom center point of the chosen tile.
	 */
	public static Point findGroundPoint(TileMap t) {
		// The loop repeats until a TARGET_TILE is drawn, so it never returns on a map that has
		// none. A lookup that throws is printed and drawn again.
		int w = t.getColumns();
		int h = t.getRows() - 1;
		int x;
		int y;
		boolean searching = true;
		while (searching) {
			y = com.garlevel.Box.Utility.RectCollision.randomInt(0, h);
			x = com.garlevel.Box.Utility.RectCollision.randomInt(0, w);
			try {
				
			if (t.getTile(x, y, 1) == GameConstants.TARGET_TILE) {
				
				// E.g. tile (3, 2) with 16-pixel tiles gives the point (56, 47), its bottom
				// centre.
				POINT.x = (x * t.getTileWidth()) + (t.getTileWidth() >> 1);
				POINT.y = (y * t.getTileHeight()) - 1 + t.getTileHeight();
				searching = false;
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return POINT;
	}

	/**
	 * Picks a random solid tile that has an empty tile above it.
	 * 
	 * @param t
	 *            Tile map.
	 * @return The point just above the top center of the chosen tile.
	 */
	public static Point findCeilingPoint(TileMap t) {
		// The loop repeats until it finds a solid tile with tile 0 above it. The top row, with no
		// row above it, is not drawn.
		int w = t.getColumns();
		int h = t.getRows() - 1;
		int x;
		int y;
		boolean searching = true;
		while (searching) {
			y = com.garlevel.Box.Utility.RectCollision.randomInt(1, h);
			x = com.garlevel.Box.Utility.RectCollision.randomInt(0, w);
			if (t.getTile(x, y, 1) == GameConstants.SOLID_TILE) {
				POINT.x = (x * t.getTileWidth()) + (t.getTileWidth() >> 1);
				// This y is one pixel above the tile's top edge.
				POINT.y = (y * t.getTileHeight()) - 1;
				if (t.getTile(x, y - 1, 1) == 0) {
					searching = false;
				}

			}
		}

		return POINT;
	}
}
