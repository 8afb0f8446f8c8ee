package com.garlevel.Box;

import graphics.Animation;
import graphics.SpriteSheet;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy, anchored at its bottom centre. It walks toward the player (a dodgeable one in hops),
 * plays its hit sheet when struck and its die sheet once destroyed, after which the engine drops
 * it.
 */
public class Obstacle {
	private static final int[] HOP = { 0, 6, 11, 14, 15, 14, 11, 6 };
	public boolean destroyed;
	private int x;
	private int y;
	private int baseY;
	private int speed;
	private int health;
	private int direction;
	private int hopFrame;
	private boolean dodgeable;
	/** walk, hit, jump, die; each as right then left. */
	private SpriteSheet[] sheets;
	private SpriteSheet current;

	/** id: the kind's number, as the spawner gives it. */
	public Obstacle(int id) {
	}

	public final void init(int x, int offset, int groundY, int speed, Animation sheetImage,
			SpriteSheet walkRight, SpriteSheet walkLeft, SpriteSheet hitRight, SpriteSheet hitLeft,
			SpriteSheet jumpRight, SpriteSheet jumpLeft, SpriteSheet dieRight, SpriteSheet dieLeft,
			int health, boolean dodgeable) {
		this.x = x;
		this.baseY = groundY - altitude(offset);
		this.y = baseY;
		this.speed = speed;
		this.health = health;
		this.dodgeable = dodgeable;
		this.sheets = new SpriteSheet[] { walkRight, walkLeft, hitRight, hitLeft, jumpRight, jumpLeft,
				dieRight, dieLeft };
		this.current = walkRight;
	}

	/** Height above the ground it moves at; only a flyer leaves the ground. */
	protected int altitude(int offset) {
		return 0;
	}

	/** Plays the hit sheet, or the die sheet once destroyed is set. */
	public final void setDestroyed(boolean hit) {
		if (hit) {
			show(destroyed ? 6 : 2, false);
		}
	}

	private void show(int kind, boolean rewindSame) {
		SpriteSheet next = sheets[kind + (direction == 0 ? 1 : 0)];
		if (next != current || rewindSame) {
			current = next;
			current.rewind();
		}
	}

	private boolean showing(int kind) {
		return current == sheets[kind] || current == sheets[kind + 1];
	}

	/** Moves one frame; returns true once the die sheet has played and it can be dropped. */
	public final boolean update() {
		if (destroyed) {
			return showing(6) && current.isFinished();
		}
		if (showing(2) && !current.isFinished()) {
			return false;
		}
		direction = GameManager.getPlayer().getX() < x ? 0 : 1;
		int step = direction == 0 ? -speed : speed;
		if (!dodgeable) {
			show(0, false);
			x += step;
			return false;
		}
		hopFrame = (hopFrame + 1) % (HOP.length + 4);
		if (hopFrame < HOP.length) {
			show(4, hopFrame == 0);
			x += step;
			y = baseY - HOP[hopFrame];
		} else {
			show(0, false);
			y = baseY;
		}
		return false;
	}

	public final void paint(Graphics g) {
		current.draw(g, x - GameConstants.camera.getX(), y - GameConstants.camera.getY(), 0,
				showing(0) || showing(4));
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return current.getWidth();
	}

	public final int getHeight() {
		return current.getHeight();
	}

	public final int getHealth() {
		return health;
	}

	public final void setHealth(int health) {
		this.health = health;
	}
}
