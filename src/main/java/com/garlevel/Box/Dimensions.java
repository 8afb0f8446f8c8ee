/*
 * Anything with a width and a height (sprites checked by TileCollision).
 */
package com.garlevel.Box;

public interface Dimensions {
	int getWidth();

	int getHeight();
}
