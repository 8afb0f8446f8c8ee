/*
 * A chain attack drawn out from the player at mid-height as a row of repeated link images
 * (chainSheet frame 68). It reaches toward the right screen edge for direction 1, and back toward
 * x 0 otherwise. Each draw re-reads the player's direction and position and recomputes count.
 * update then uses that count and x for the chain's collision box, so each update reflects the
 * last draw. update flags obstacles that overlap the chain as destroyed. Once the animation has
 * finished, it rewinds it, removes the chain from the player's activeSprites and switches to
 * nextState. update always returns false.
 */
package com.garlevel.Box;

import javax.microedition.lcdui.Graphics;

public final class ChainSprite extends Sprite  {

	/**
	 * Filled by getFrameBounds for the animation's current frame, but only in the rightward
	 * branch; index 2 is read only by the leftward branch.
	 */
	private  int[] offsets = new int[4];
	
	public ChainSprite() {
		
	}

	
	/**
	 * The size of link frame 68 sets both the spacing between links and the height of the
	 * collision box.
	 */
	public final int getWidth() {
		return GameEngine.getInstance().chainSheet.getWidth(68);
	}

	public final int getHeight() {
		return GameEngine.getInstance().chainSheet.getHeight(68);
	}

	/**
	 * Draws the chain from the player towards the direction it is facing.
	 */
	public final void draw(Graphics g) {
		g.setColor(0xff0000);
		
		direction = GameManager.getPlayer().getDirection();
		if(direction == 1){
			// count is worked out from x before x is set to the player's position, so it uses the
			// position stored by the previous draw. For example, a screen width of 240, a screen x
			// of 40 and links 16 wide give (240 - 40) / 16 = 12 links. Leftward, x 100 gives 100 /
			// 16 = 6 links.
			count =( GameConstants.screenWidth - (	x - GameConstants.camera.getX()))/getWidth();
		}else {
		count = (Math.abs(x )) / getWidth();
		}
		x = GameManager.getPlayer().getX();
		// y is raised by half the player's height; each link is then centred on that y by
		// subtracting half the link height.
		y = GameManager.getPlayer().getY() - (GameManager.getPlayer().getHeight() >> 1);
		
		animation.draw(g,x-GameConstants.camera.getX(), y-GameConstants.camera.getY(),0,false);
		if(direction == 1){
			GameEngine.getInstance().chainSheet.getFrameBounds(animation.getFrame(), offsets, 0);	
		int posx = x;
		int posy = y;
			for(int i= 0; i < count;i++){
				GameEngine.getInstance().chainSheet.draw(g, 68,posx-GameConstants.camera.getX(),posy-(getHeight() >> 1)-GameConstants.camera.getY(),0);
				// Each step is the link width scaled by the cosine of angle 0 and shifted right by
				// 14 bits, minus one pixel, so neighbouring links overlap by a pixel.
				posx = posx+((getWidth() * TrigTable.cos(Math.abs(0))) >> 14) -1;
				posy = posy +((getWidth() *TrigTable.sin(Math.abs(0))) >> 14);
			}
		}else {
		// The leftward row starts one link width plus offsets[2] left of x and steps by the
		// angle-180 terms plus one pixel.
		int posx = x - getWidth() - offsets[2];
		int posy = y;
			for(int i= 0; i < count; i++){
				GameEngine.getInstance().chainSheet.draw(g, 68,posx-GameConstants.camera.getX(),posy-(getHeight() >> 1)-GameConstants.camera.getY(),0);
				posx = posx + (getWidth()* TrigTable.cos(Math.abs(180))>> 14) + 1;
				posy = posy +(getWidth() * TrigTable.sin(Math.abs(180)) >> 14);
			}
			}
		
	}

	/**
	 * Checks the chain against every obstacle and removes it once its
	 * animation has finished.
	 */
	public final boolean update() {
		// The rightward box runs from x for count link widths. The leftward box ends at x. For
		// example, 6 links 16 wide cover x - 96 up to x.
		if (direction == 1) {
			for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
			if (com.garlevel.Box.Utility.RectCollision.intersects(
					getX() - GameConstants.camera.getX(), (getY() - (getHeight() >> 1))
							- GameConstants.camera.getY(), getWidth()*count,getHeight(),
				
					((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getX() - (((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth() >>1)- GameConstants.camera.getX(),
					((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getY() - ((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight()-GameConstants.camera.getY(), 
					((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getWidth(),
					((Obstacle) GameEngine.getInstance().obstacles.elementAt(i)).getHeight())) {
				// A hit needs both lists to be non-empty. Hit obstacles are only flagged and stay
				// in the list.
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
		}else {
		
			for (int i = 0; i < GameEngine.getInstance().obstacles.size(); i++) {
			if (com.garlevel.Box.Utility.RectCollision.intersects(
					getX() - getWidth()*count - GameConstants.camera.getX(), (getY() - (getHeight() >> 1))
							- GameConstants.camera.getY(), getWidth()*count,getHeight(),
				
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

		// The animation is rewound before the chain is removed, so it starts from its first frame
		// if the object is used again.
		if (animation.isFinished()) {
			animation.rewind();
			GameManager.getPlayer().activeSprites.removeElement(this);
			GameManager.changeState(GameManager.getPlayer().nextState);
		}
		
		return false;
	}
	
	public final void reset() {
	}

}
