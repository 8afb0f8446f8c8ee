/*
 * A sprite that moves sideways by speed each update, left for direction 0 and right for direction
 * 1. On the first obstacle it overlaps, it takes its damage off that obstacle's health, removes
 * itself from the player's activeSprites and plays the hit effect. update returns true once x is
 * outside 0 up to the map's pixel width. Its size comes from its animation.
 */
package com.garlevel.Box;

import javax.microedition.lcdui.Graphics;

public final class PatrolSprite extends Sprite {

	public PatrolSprite() {

		System.currentTimeMillis();
	}

	public final int getWidth() {
		return animation.getWidth();
	}

	
	public final int getHeight() {
		return animation.getHeight();
	}

	/**
	 * Draws the sprite.
	 * 
	 * @param g
	 *            graphics object
	 */
	public final void draw(Graphics g) {
		animation.draw(g, getX() - GameConstants.camera.x,
				getY() - GameConstants.camera.y, 0, true);

	}

	/**
	 * Damages the first obstacle hit and moves the sprite. Returns true once
	 * it has left the map.
	 */
	public final boolean update() {
		for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {

			// The obstacle box is centred on its x and rises its height above its y, in screen
			// space.
			int x1 = ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX() - (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >> 1)
					- GameConstants.camera.x;
			int y1 = ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY()
					- ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()
					- GameConstants.camera.y;
			int w1 = ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth();
			int h1 = ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight();

			// The sprite's box is anchored at its bottom-right: it extends one width to the left
			// and one height up from x and y.
			if (com.garlevel.Box.Utility.RectCollision.intersects(
					getX() -GameConstants.camera.getX() -getWidth(),
					getY() - GameConstants.camera.getY() - getHeight(),
					getWidth(), getHeight(), x1, y1, w1, h1)) {

				if(!GameEngine.getInstance().obstacles.isEmpty()){
					if(!GameManager.getPlayer().activeSprites.isEmpty()){
				Obstacle o = (Obstacle) GameEngine.getInstance().obstacles.elementAt(i);
				// For example, health 3 and damage 2 leave 1, so destroyed stays false; a second
				// hit leaves -1 and sets it. setDestroyed(true) is called on every hit, whatever
				// the health.
				o.setHealth(o.getHealth() - getDamage());
				if(o.getHealth() < 1 ){
					
					o.destroyed = true;
				}
				
				o.setDestroyed(true);
			
					GameManager.getPlayer().activeSprites.removeElement(this);
					com.garlevel.Box.Utility.HitEffects.getInstance().play();
				return false;
					}
				}
			}

		}

		// The sprite does not move on the update in which it hits an obstacle.
		if (direction ==0){
			x -= speed;	
		}else if (direction ==1) {
			x += speed;	
			}

		if(x >= 0 && x <= GameEngine.getInstance().tileMap.getTileWidth()* GameEngine.getInstance().tileMap.getColumns()){
		
		return false;
		}
		return true;
	}

	@Override
	public final void reset() {
		
	}

}
