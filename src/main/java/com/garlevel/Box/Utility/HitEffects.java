/*
 * Plays the hit sound when a weapon strikes an obstacle.
 */
package com.garlevel.Box.Utility;

import game.SoundManager;

public final class HitEffects {
	private static HitEffects instance;

	private HitEffects() {
	}

	public static HitEffects getInstance() {
		if (instance == null) {
			instance = new HitEffects();
		}
		return instance;
	}

	public final void play() {
		SoundManager.getInstance().play(2);
	}
}
