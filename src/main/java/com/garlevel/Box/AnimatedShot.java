/*
 * A shot that flies level from the player to a map edge: x 0 for direction 0, or the map's pixel
 * width (tile width times columns) otherwise. reset builds the LinearMover that update reads, so
 * reset must run before the first update. Each update flags every obstacle that overlaps the shot
 * as destroyed and plays the hit effect. It then counts a frame and moves the shot by speed steps.
 * When the mover is finished, update switches GameManager to the player's nextState and returns
 * true. draw loops through item frames 58 to 60, and the shot takes its size from the player.
 */
package com.garlevel.Box;

import javax.microedition.lcdui.Graphics;

public final class AnimatedShot extends Sprite {
	/**
	 * Counts update calls since construction; draw uses its value mod 3 to choose the frame.
	 */
	private int frameCounter;

	public AnimatedShot() {
		frameCounter = 0;
		
	}

	/**
	 * Width and height follow the player's current size, so the shot's collision box matches the
	 * player.
	 */
	public final int getWidth() {
		return GameManager.getPlayer().getWidth();
	}

	public final int getHeight() {
		return GameManager.getPlayer().getHeight();
	}

	/**
	 * Draws the current frame of the shot, cycling through three frames.
	 *
	 * @param g
	 *            Graphics context of the main canvas.
	 */
	public final void draw(Graphics g) {
		// The frame order as the counter rises from 0 is 60, 59, 58, 60, and so on. For example, a
		// counter of 4 gives 4 % 3 = 1, which is frame 59. The last draw argument is 1 for
		// direction 0 and 0 otherwise, and the image sits one pixel below y.
		if(direction ==0){
		if (frameCounter % 3 == 2) {
			GameEngine.getInstance().itemSheet.draw(g, 58, x-GameConstants.camera.getX(), y +  1- GameConstants.camera.getY(), 1);
		} else if (frameCounter % 3 == 1) {
			GameEngine.getInstance().itemSheet.draw(g, 59, x-GameConstants.camera.getX(), y+1 - GameConstants.camera.getY(), 1);
		} else if (frameCounter % 3 == 0) {
			GameEngine.getInstance().itemSheet.draw(g, 60, x-GameConstants.camera.getX(), y+1 - GameConstants.camera.getY(), 1);
		} else {
			GameEngine.getInstance().itemSheet.draw(g, 60, x-GameConstants.camera.getX(), y+1 - GameConstants.camera.getY(), 1);
		}
		} else {
			if (frameCounter % 3 == 2) {
				GameEngine.getInstance().itemSheet.draw(g, 58, x-GameConstants.camera.getX(), y+1 - GameConstants.camera.getY(), 0);
			} else if (frameCounter % 3 == 1) {
				GameEngine.getInstance().itemSheet.draw(g, 59, x-GameConstants.camera.getX(), y +1- GameConstants.camera.getY(), 0);
			} else {
				GameEngine.getInstance().itemSheet.draw(g, 60, x-GameConstants.camera.getX(), y + 1- GameConstants.camera.getY(), 0);
			}
		}

	}

	/**
	 * Checks the shot against every obstacle and moves it along its path.
	 * Returns true once the path is finished.
	 */
	public final boolean update() {
	// Both boxes are moved into screen space by subtracting the camera, so they stay comparable.
	// The obstacle box is centred on its x and rises its height above its y. For example, x 100,
	// width 20, y 200 and height 30 give a box with left 100 - 10 = 90, top 200 - 30 = 170 and
	// size 20 by 30. For direction 0 the shot's box lies one player width to the left of x.
	if(direction == 0){
		for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
		if (com.garlevel.Box.Utility.RectCollision.intersects(
						getX() - GameManager.getPlayer().getWidth() - GameConstants.camera.getX(), (getY() - (getHeight() >>1))
								- GameConstants.camera.getY(), GameManager.getPlayer().getWidth(),getHeight(),
					
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX() - (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >>1)- GameConstants.camera.getX(),
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY() - ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()-GameConstants.camera.getY(), 
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth(),
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight())) {
				// A hit counts only while the obstacle list and the player's activeSprites are
				// both non-empty. The obstacle stays in the list, and the loop goes on, so one
				// update can flag several obstacles.
				if(!GameEngine.getInstance().obstacles.isEmpty()){
					if(!GameManager.getPlayer().activeSprites.isEmpty()){
				
				Obstacle o = (Obstacle) GameEngine.getInstance().obstacles.elementAt(i);
			
				o.destroyed = true;
				o.setDestroyed(true);
				com.garlevel.Box.Utility.HitEffects.getInstance().play();
					}
				}
			}
		}
		} else {
			// For direction 1 the box starts at x and extends right. Any other direction value
			// skips the collision test.
			if (direction == 1) {
				for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
				if (com.garlevel.Box.Utility.RectCollision.intersects(
						getX()- GameConstants.camera.getX(), getY() - (getHeight() >> 1)
								- GameConstants.camera.getY(), GameManager.getPlayer().getWidth(),getHeight(),
					
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX() - (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >>1)- GameConstants.camera.getX(),
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY() - ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()-GameConstants.camera.getY(), 
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth(),
						((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight())) {
					if(!GameEngine.getInstance().obstacles.isEmpty()){
						if(!GameManager.getPlayer().activeSprites.isEmpty()){
					
					Obstacle o = (Obstacle) GameEngine.getInstance().obstacles.elementAt(i);
				
					o.destroyed = true;
					o.setDestroyed(true);
					com.garlevel.Box.Utility.HitEffects.getInstance().play();
						}
					}
				}
				}
			}

		}
		// The counter rises on every update, including the final one, before the move.
		frameCounter++;

		
		// The update that finds the mover finished does not move the shot; it only changes state.
		// For example, a player at x 40 facing direction 0 with speed 4 gives a path of max(40, 0)
		// = 40 steps. After 10 updates the step count reaches 40, and the 11th update returns
		// true.
		if (!mover.isFinished()) {
			mover.advance(speed);
			x = mover.getX();
			y = mover.getY();
		} else {
			GameManager.changeState(GameManager.getPlayer().nextState);
			return true;
		}
		return false;
	}

	/**
	 * Starts the mover from the player towards the map edge it is facing.
	 */
	public final void reset() {
		// Both branches keep the target y equal to the player's y, so the path is horizontal. Its
		// step count is the horizontal distance in pixels.
		if (direction == 0) {
			mover = new LinearMover();
		mover.start(GameManager.getPlayer().getX(), GameManager.getPlayer()
				.getY(), 0,GameManager.getPlayer().getY());
		}else {
			mover = new LinearMover();
			mover.start(GameManager.getPlayer().getX(), GameManager.getPlayer()
					.getY(), GameEngine.getInstance().tileMap.getTileWidth()
					* GameEngine.getInstance().tileMap.getColumns(),
					GameManager.getPlayer()
					.getY());
		}
	}

}
