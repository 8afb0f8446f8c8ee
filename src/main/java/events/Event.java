/*
 * A menu event: what happened (type 0 = a button or item was activated, 2 = a toggle was flipped)
 * and the control it happened to.
 */
package events;

import controls.MenuItem;

public final class Event {

	private final int type;
	private final MenuItem source;

	public Event(int type, MenuItem source) {
		this.type = type;
		this.source = source;
	}

	public final int getType() {
		return type;
	}

	public final MenuItem getSource() {
		return source;
	}
}
