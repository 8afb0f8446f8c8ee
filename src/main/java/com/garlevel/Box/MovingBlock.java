/*
 * A block pushed sideways by speed pixels each update, left for direction 0 and right for
 * direction 1. Before it moves, update tests the block's leading side against every obstacle. On
 * the first hit it flags that obstacle destroyed, removes itself from the player's activeSprites
 * and stops. Otherwise it switches to the left or right block sprite and moves, returning true
 * once x is outside 0 up to the map's pixel width. bounds start at zero and are filled only after
 * the collision test, so the first test uses a zero-sized box.
 */
package com.garlevel.Box;

import graphics.Animation;
import graphics.SpriteSheet;
import javax.microedition.lcdui.Graphics;

public final class MovingBlock extends Sprite  {
	 /**
	  * The sprite that draw shows, switched by direction on each update. Its frame number is used
	  * to look up bounds in sheet.
	  */
	 private SpriteSheet currentSprite;

	private Animation sheet;
	private int currentFrame;
	/**
	 * Filled from sheet's frame bounds; index 2 is the width and index 3 the height.
	 */
	private int[] bounds = new int[4];
	
	public MovingBlock(Animation sheet) {
		this.currentSprite = GameEngine.getInstance().blockRightSprite;
		this.sheet = sheet;
	}

	
	public final int getWidth() {
		return bounds[2];
	}

	public final int getHeight() {
		return bounds[3];
	}

	public final void reset() {
	}

	/**
	 * Draws the block at its current location.
	 */
	public final void draw(Graphics g) {
			currentSprite.draw(g,getX()-GameConstants.camera.getX(), getY()-GameConstants.camera.getY(), 0, true);
		
	}

	/**
	 * Checks the block against every obstacle and moves it. Returns true once
	 * it has left the map.
	 */
	public final boolean update() {
		// For direction 0 the box lies bounds[2] wide to the left of x; for direction 1 it lies to
		// the right. In both cases it is centred on y.
		if (direction == 0) {
			for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
			if (com.garlevel.Box.Utility.RectCollision.intersects(getX() - bounds[2] - GameConstants.camera.getX(), getY() - (getHeight() >> 1)
					- GameConstants.camera.getY(), bounds[2], getHeight(),

					((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX()
							- (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >> 1)
							- GameConstants.camera.getX(), ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY()
							- ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()
							- GameConstants.camera.getY(), ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth(),
					((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight())) {
				// The block removes itself before flagging the obstacle, and on a hit it returns
				// without moving or refreshing its bounds.
				if (!GameEngine.getInstance().obstacles.isEmpty()) {
					if (!GameManager.getPlayer().activeSprites.isEmpty()) {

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
		} else {
			if (direction == 1) {
				for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
				if (com.garlevel.Box.Utility.RectCollision.intersects(getX() - GameConstants.camera.getX(), getY() - (getHeight() >> 1)
						- GameConstants.camera.getY(), bounds[2], getHeight(),

						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX()
								- (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >> 1)
								- GameConstants.camera.getX(), ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY()
								- ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()
								- GameConstants.camera.getY(),
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth(),
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight())) {
					if (!GameEngine.getInstance().obstacles.isEmpty()) {
						if (!GameManager.getPlayer().activeSprites.isEmpty()) {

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
			}

		}
		
		// The bounds are refreshed after the collision test, so each test uses the previous
		// update's size.
		currentFrame = currentSprite.getFrame();

		sheet.getFrameBounds(currentFrame, bounds, 0);
		if (direction ==0) {
			currentSprite = GameEngine.getInstance().blockLeftSprite;
		
			x -= speed;	
		
		}else if (direction ==1) {
			currentSprite = GameEngine.getInstance().blockRightSprite;
			
			x += speed;
			
		}

		// The range is inclusive. For example, 20 columns of 16 pixels give 320, so x 320 returns
		// false and x 322 returns true. A direction other than 0 or 1 neither moves the block nor
		// changes its sprite.
		if(x >= 0 && x <= GameEngine.getInstance().tileMap.getTileWidth()* GameEngine.getInstance().tileMap.getColumns()){
		
		return false;
		}
		return true;
	}

}
