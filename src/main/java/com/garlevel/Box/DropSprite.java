/*
 * A drop placed from the player's current animation frame that falls by speed each update until
 * TileCollision.hitFloor finds a solid tile under it. Once it is on the floor, each draw shows and
 * then advances the frame from 7, and the drop removes itself when the frame reaches 12. Before it
 * moves, update refreshes the bounds for the current frame. On the first obstacle it overlaps,
 * update flags that obstacle destroyed, removes the drop and stops.
 */
package com.garlevel.Box;

import graphics.Animation;
import graphics.SpriteSheet;
import javax.microedition.lcdui.Graphics;

public final class DropSprite extends Sprite {
	/**
	 * Filled from getFrameBounds: indices 0 and 1 offset the collision box from x and y, and
	 * indices 2 and 3 give its width and height.
	 */
	private int[] bounds = new int[4];
	private Animation sheet;
	/**
	 * The player's animation, read only in the constructor to take its current frame number.
	 */
	private SpriteSheet sprite;
	private int frame;
	public DropSprite(Animation sheet) {
		this.sheet = sheet;
		this.sprite = GameManager.getPlayer().animation;
		 
		frame = sprite.getFrame();
		sheet.getFrameBounds(frame, bounds, 0);
		// The start point is moved by the bounds of the player's current frame: x to the frame's
		// centre, y up by its height. The drawn frame then restarts at 7.
		x = getX() + bounds[0] + (bounds[2] >>1);
		y = getY() + bounds[1] - bounds[3];
		frame = 7;
	}

	public final void reset() {
	}

	public final int getWidth() {
		return (bounds[2]);
	}

	public final int getHeight() {
		return (bounds[3]);
	}

	public final void draw(Graphics g) {
		// Each hitFloor call also overwrites the shared TileCollision.POINT. On the floor the
		// frames run 7 to 11, one per draw. The drop is removed after frame 11 is drawn, so frame
		// 12 is never shown.
		if (!TileCollision.hitFloor(getX(), getY(), this, tileMap)) {
			sheet.draw(g, frame, getX() - GameConstants.camera.getX(), getY() - GameConstants.camera.getY(), 0);
		}
		if (TileCollision.hitFloor(getX(), getY(), this, tileMap)) {
				sheet.draw(g, frame, getX() - GameConstants.camera.getX(), getY() - GameConstants.camera.getY(), 0);
				frame++;
				if (frame == 12){
					GameManager.getPlayer().activeSprites.removeElement(this);
				}
		}
	}

	public final boolean update() {
		// The bounds follow the frame that draw will show, so the collision size changes with the
		// landing frames.
		sheet.getFrameBounds(frame, bounds, 0);
	
		for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
		if (com.garlevel.Box.Utility.RectCollision.intersects(
				getX() +bounds[0]- GameConstants.camera.getX(), (getY() + bounds[1]
						- GameConstants.camera.getY()), getWidth(),getHeight(),
			
				((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX() - (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >>1)- GameConstants.camera.getX(),
				((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY() - ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()-GameConstants.camera.getY(), 
				((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth(),
				((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight())) {
			// The drop removes itself and returns at once, so only the first obstacle it overlaps
			// is hit, and it does not move on that update.
			if(!GameEngine.getInstance().obstacles.isEmpty()){
				if(!GameManager.getPlayer().activeSprites.isEmpty()){
			
			Obstacle o = (Obstacle) GameEngine.getInstance().obstacles.elementAt(i);
		

			o.destroyed = true;
			GameManager.getPlayer().activeSprites.removeElement(this);
			o.setDestroyed(true);
			com.garlevel.Box.Utility.HitEffects.getInstance().play();
					return false;
				}
			}
		}
		}
		// hitFloor tests the tile row at y, under the centre and under x minus and plus half the
		// width. The drop stops moving on the update that finds a solid tile there.
		if (!TileCollision.hitFloor(getX(), getY(), this, tileMap)) {
			y = getY() + speed;
			x = getX();
		} else {
			y = getY();
			x = getX();
		}
		return false;
	}
}
