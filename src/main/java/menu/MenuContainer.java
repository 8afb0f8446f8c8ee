/*
 * A menu control that holds others: paints its own image, then its children moved by its own
 * slide. The root container of a menu takes the input: keys move the focus over the selectable
 * visible controls of the whole tree (depth first) and FIRE activates the focused one; a tap
 * selects the control under it and releasing on the same control activates it. Events of every
 * control in the tree go to the root's listener.
 */
package menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import controls.MenuItem;
import events.Event;
import events.EventListener;

public class MenuContainer extends MenuItem {

	final Vector children = new Vector();
	/** Touch mode: reset shows no focus and a released tap clears it. */
	boolean touch;
	private EventListener listener;
	private MenuItem pressed;

	public MenuContainer(int id, int x, int y, int width, int height) {
		super(id, x, y, width, height);
		setSelectable(false);
	}

	public final MenuItem getChild(int i) {
		return (MenuItem) children.elementAt(i);
	}

	final void add(MenuItem child) {
		children.addElement(child);
		child.setParent(this);
	}

	public final void setEventListener(EventListener listener) {
		this.listener = listener;
	}

	/** Hands an event of a control of this tree to the listener (used on the root). */
	public final void dispatch(Event event) {
		if (listener != null) {
			listener.onEvent(event);
		}
	}

	protected void draw(Graphics g, int px, int py) {
		super.draw(g, px, py);
		for (int i = 0; i < children.size(); i++) {
			getChild(i).paint(g, px - x, py - y);
		}
	}

	public final void keyPressed(int keyCode, int gameAction) {
		Vector list = focusable();
		int n = list.size();
		if (n == 0) {
			return;
		}
		int current = -1;
		for (int i = 0; i < n; i++) {
			if (((MenuItem) list.elementAt(i)).isSelected()) {
				current = i;
				break;
			}
		}
		switch (gameAction) {
		case Canvas.UP:
		case Canvas.LEFT:
			select((MenuItem) list.elementAt(current < 0 ? 0 : (current + n - 1) % n));
			break;
		case Canvas.DOWN:
		case Canvas.RIGHT:
			select((MenuItem) list.elementAt(current < 0 ? 0 : (current + 1) % n));
			break;
		case Canvas.FIRE:
			// The listener may unload this menu, so nothing runs after activate.
			if (current >= 0) {
				((MenuItem) list.elementAt(current)).activate();
			}
			break;
		}
	}

	public final void pointerPressed(int px, int py) {
		pressed = controlAt(px, py);
		select(pressed);
	}

	public final void pointerDragged(int px, int py) {
		select(controlAt(px, py));
	}

	public final void pointerReleased(int px, int py) {
		MenuItem target = controlAt(px, py);
		boolean hit = target != null && target == pressed;
		pressed = null;
		if (touch) {
			clearSelection(this);
		}
		if (hit) {
			target.activate();
		}
	}

	/** Drops the children, their images and the listener. */
	public void unload() {
		for (int i = 0; i < children.size(); i++) {
			getChild(i).unload();
		}
		children.removeAllElements();
		listener = null;
		pressed = null;
		super.unload();
	}

	/** The selectable visible controls of the tree, depth first. */
	final Vector focusable() {
		Vector list = new Vector();
		collect(list);
		return list;
	}

	private void collect(Vector list) {
		for (int i = 0; i < children.size(); i++) {
			MenuItem child = getChild(i);
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof MenuContainer) {
				((MenuContainer) child).collect(list);
			} else if (child.isSelectable()) {
				list.addElement(child);
			}
		}
	}

	/** The last (topmost) selectable visible control under the point, or null. */
	private MenuItem controlAt(int px, int py) {
		Vector list = focusable();
		for (int i = list.size() - 1; i >= 0; i--) {
			MenuItem item = (MenuItem) list.elementAt(i);
			if (item.contains(px, py)) {
				return item;
			}
		}
		return null;
	}

	/** Clears every selected flag of the tree, then selects the control (when not null). */
	final void select(MenuItem item) {
		clearSelection(this);
		if (item != null) {
			item.setSelected(true);
		}
	}

	static void clearSelection(MenuItem item) {
		item.setSelected(false);
		if (item instanceof MenuContainer) {
			Vector children = ((MenuContainer) item).children;
			for (int i = 0; i < children.size(); i++) {
				clearSelection((MenuItem) children.elementAt(i));
			}
		}
	}
}
