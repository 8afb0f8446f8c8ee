/*
 * Receives the events of a menu; set on the root container of a loaded menu.
 */
package events;

public interface EventListener {

	void onEvent(Event event);
}
