package com.garlevel.Box;

import graphics.Animation;
import graphics.SpriteSheet;
import graphics.TileMap;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The player: anchored at its bottom centre on the ground, it walks between the walls and
 * launches the weapons it keeps in activeSprites.
 */
public final class GameManager implements Dimensions {
	public static final int IDLE = 0, WALK = 1, ATTACK = 2;
	private static final int STEP = 4;
	private static GameManager player;
	public int nextState = IDLE;
	public Vector activeSprites = new Vector();
	public SpriteSheet animation;
	/** Set while a tap beside the player is held: it keeps walking that way. */
	public boolean tapWalking;
	private final SpriteSheet[] sheets;
	private int state;
	private int x;
	private final int y;
	private int direction = 1;

	public GameManager(Animation sheet, int x, int y) {
		sheets = new SpriteSheet[] { new SpriteSheet(sheet, IDLE), new SpriteSheet(sheet, WALK),
				new SpriteSheet(sheet, ATTACK) };
		this.x = x;
		this.y = y;
		player = this;
		changeState(IDLE);
	}

	public static GameManager getPlayer() {
		return player;
	}

	public static void changeState(int newState) {
		player.state = newState;
		player.animation = player.sheets[newState];
		player.animation.rewind();
	}

	/** One step towards dir (0 left, 1 right), unless a wall or the map edge is in the way. */
	public void walk(int dir) {
		direction = dir;
		if (state == IDLE) {
			changeState(WALK);
		}
		TileMap map = GameEngine.getInstance().tileMap;
		int nx = dir == 0 ? x - STEP : x + STEP;
		boolean blocked = dir == 0 ? TileCollision.hitLeftWall(nx, y, this, map)
				: TileCollision.hitRightWall(nx, y, this, map);
		if (!blocked) {
			x = nx;
		}
	}

	public void stop() {
		tapWalking = false;
		if (state == WALK) {
			changeState(IDLE);
		}
	}

	/**
	 * Launches the weapon of a game action: FIRE shot, UP chain, DOWN drop, GAME_A block, GAME_B
	 * patrol.
	 */
	public void launch(int gameAction) {
		Animation sheet = MainGameCanvas.getInstance().m3Animation;
		Sprite s;
		switch (gameAction) {
		case Canvas.FIRE:
			if (state == ATTACK) {
				return;
			}
			s = new AnimatedShot();
			s.speed = 12;
			break;
		case Canvas.UP:
			if (state == ATTACK) {
				return;
			}
			s = new ChainSprite();
			s.animation = new SpriteSheet(sheet, 3);
			break;
		case Canvas.DOWN:
			s = new DropSprite(sheet);
			s.speed = 8;
			break;
		case Canvas.GAME_A:
			s = new MovingBlock(sheet);
			s.speed = 10;
			break;
		case Canvas.GAME_B:
			s = new PatrolSprite();
			s.animation = new SpriteSheet(sheet, 6);
			s.speed = 6;
			break;
		default:
			return;
		}
		s.reset();
		activeSprites.addElement(s);
		if (s instanceof AnimatedShot || s instanceof ChainSprite) {
			// held in the attack state until the weapon hands back nextState
			nextState = IDLE;
			changeState(ATTACK);
		}
	}

	/** Moves the weapons and drops those that are done; a weapon may also remove itself. */
	public void update() {
		for (int i = activeSprites.size() - 1; i >= 0; i--) {
			if (i < activeSprites.size()) {
				Sprite s = (Sprite) activeSprites.elementAt(i);
				if (s.update()) {
					activeSprites.removeElement(s);
				}
			}
		}
	}

	public void paint(Graphics g) {
		animation.draw(g, x - GameConstants.camera.getX(), y - GameConstants.camera.getY(),
				direction == 0 ? 1 : 0, true);
		for (int i = activeSprites.size() - 1; i >= 0; i--) {
			if (i < activeSprites.size()) {
				((Sprite) activeSprites.elementAt(i)).draw(g);
			}
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return animation.getWidth();
	}

	public int getHeight() {
		return animation.getHeight();
	}

	public int getDirection() {
		return direction;
	}
}
