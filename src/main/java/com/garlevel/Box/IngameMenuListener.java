/*
 * Listener of the in-game (pause) menu: item 2 resumes play, item 3 leaves for the main menu,
 * toggle 5 switches the sound.
 */
package com.garlevel.Box;

import events.Event;
import events.EventListener;
import game.SoundManager;

final class IngameMenuListener implements EventListener {

	private final MainGameCanvas canvas;

	IngameMenuListener(MainGameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void onEvent(Event event) {
		if (event.getType() == 0) {
			switch (event.getSource().getId()) {
			case 2:
				canvas.disposeIngameMenu();
				canvas.setState(10);
				break;
			case 3:
				canvas.disposeIngameMenu();
				GameEngine.setState(0);
				canvas.setState(4);
				break;
			}
		} else if (event.getType() == 2 && event.getSource().getId() == 5) {
			SoundManager.getInstance().toggle();
		}
	}
}
