/*
 * An event listener that discards every event and keeps nothing from the engine it is given.
 */
package com.garlevel.Box;

import events.Event;
import events.EventListener;

final class NoOpListener implements EventListener {

	NoOpListener(GameEngine engine) {
	}

	/** Ignores every event. */
	public final void onEvent(Event event) {
	}
}
