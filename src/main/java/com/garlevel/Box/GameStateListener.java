/*
 * Forwards type 0 events to LikeManager, choosing the call by the id of the control that raised
 * the event.
 */
package com.garlevel.Box;

import events.Event;
import events.EventListener;

final class GameStateListener implements EventListener {

	/**
	 * Only type 0 events act: control 2 likes, control 3 exits.
	 */
	public final void onEvent(Event event) {
		if (event.getType() == 0) {
			// Ids other than 2 and 3 match no case and are ignored.
			switch (event.getSource().getId()) {
			case 2:
				LikeManager.likeOnFacebook();
				break;
			case 3:
				LikeManager.incrementLikeCount();
				break;
				
			}
		}
	}
}
