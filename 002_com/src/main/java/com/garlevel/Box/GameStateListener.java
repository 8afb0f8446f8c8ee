package com.garlevel.Box;

import events.Event;
import events.EventListener;

final class GameStateListener implements EventListener {

	/**
	 * Only type 0 events act: source state 2 pauses, state 3 resumes.
	 */
	public final void onEvent(Event event) {
		if (event.getType() == 0) {
			switch (event.getSource().getState()) {
			case 2:
				StateController.pause();
				break;
			case 3:
				StateController.resume();
				break;
				
			}
		}
	}
}
