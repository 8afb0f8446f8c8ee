/*
 * Listener of the level-won menu: button 14 loads the next level, button 15 goes to the main menu.
 */
package com.garlevel.Box;

import events.Event;
import events.EventListener;

final class GameWinMenuListener implements EventListener {

	private final MainGameCanvas canvas;

	GameWinMenuListener(MainGameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void onEvent(Event event) {
		if (event.getType() == 0) {
			switch (event.getSource().getId()) {
			case 14:
				GameConstants.currentLevel = GameConstants.currentLevel + 1;
				canvas.setState(9);
				break;
			case 15:
				canvas.setState(4);
				break;
			}
		}
	}
}
