package com.garlevel.Box;

import graphics.SpriteSheet;
import graphics.TileMap;

import javax.microedition.lcdui.Graphics;

/**
 * A weapon the player launches. It starts from the player's position and direction, on the
 * level's map.
 */
public abstract class Sprite implements Dimensions {
	public int x;
	public int y;
	/** 0 left, 1 right. */
	public int direction;
	public int speed;
	public int count;
	public int damage = 100;
	public SpriteSheet animation;
	public LinearMover mover;
	public TileMap tileMap;

	public Sprite() {
		x = GameManager.getPlayer().getX();
		y = GameManager.getPlayer().getY();
		direction = GameManager.getPlayer().getDirection();
		tileMap = GameEngine.getInstance().tileMap;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getDamage() {
		return damage;
	}

	public abstract void draw(Graphics g);

	/** Returns true when the sprite is done and can be dropped. */
	public abstract boolean update();

	public abstract void reset();
}
