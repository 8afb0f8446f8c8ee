/*
 * Listener of the game-over menu: button 2 plays the same level again, button 3 goes to the main
 * menu.
 */
package com.garlevel.Box;

import events.Event;
import events.EventListener;

final class GameOverMenuListener implements EventListener {

	private final MainGameCanvas canvas;

	GameOverMenuListener(MainGameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void onEvent(Event event) {
		if (event.getType() == 0) {
			switch (event.getSource().getId()) {
			case 2:
				canvas.setState(9);
				break;
			case 3:
				canvas.setState(4);
				break;
			}
		}
	}
}
