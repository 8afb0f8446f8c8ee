/*
 * Builds a small menu from text, scaled from a 240 by 320 design to a 120 by 160 screen (half on
 * each axis). It then checks the tree, the focus moves and the taps. The listener records each
 * event as "type:id", so a test can compare the order and sources of activations.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import controls.MenuItem;
import events.Event;
import events.EventListener;
import menu.MenuContainer;
import menu.MenuLoader;

/** Building a menu from its file, finding its controls, and the keys and taps that drive it. */
public class MenuLoaderTest {
	/**
	 * Container 1 holds button 2, label 7 and button 3; toggle 5 sits in the root. Button 2's
	 * design box (40,100,160,40) becomes (20,50,80,20) on screen, and the toggle's slide of -40,0
	 * becomes -20,0.
	 */
	private static final String MENU = "# test menu\n"
			+ "container 0 0 0 0 240 320\n"
			+ "container 1 0 40 100 160 100\n"
			+ "button 2 1 40 100 160 40 text=Go_on\n"
			+ "label 7 1 40 150 160 20\n"
			+ "button 3 1 40 160 160 40\n"
			+ "toggle 5 0 0 280 40 40 slide=-40,0\n";

	private final Vector events = new Vector();

	private MenuContainer load(boolean touch) throws Exception {
		MenuContainer menu = MenuLoader.loadContainer(MENU.getBytes(), 240, 320, 120, 160, touch);
		menu.setEventListener(new EventListener() {
			public void onEvent(Event event) {
				events.addElement(event.getType() + ":" + event.getSource().getId());
			}
		});
		return menu;
	}

	@Test
	public void controlsAreScaledToTheScreenAndFoundDepthFirst() throws Exception {
		MenuContainer menu = load(true);
		MenuItem go = MenuLoader.findControl(menu, 2);
		assertSame(go, ((MenuContainer) MenuLoader.findControl(menu, 1)).getChild(0));
		// The scaled box covers x 20 to 99 and y 50 to 69, so 100 and 70 fall just outside it.
		assertTrue(go.contains(20, 50));
		assertTrue(go.contains(99, 69));
		assertFalse(go.contains(100, 50));
		assertFalse(go.contains(20, 70));
		assertNull(MenuLoader.findControl(menu, 9));
		// Loading restarts every slide, so the toggle's slide is still running. Button 2 has no
		// slide, so its animation is already finished.
		assertFalse("a slide is under way", MenuLoader.findControl(menu, 5).getAnimation().isFinished());
		assertTrue(go.getAnimation().isFinished());
	}

	@Test
	public void keysMoveOverVisibleSelectableControlsAndFireSendsTheEvent() throws Exception {
		MenuContainer menu = load(false);
		MenuLoader.findControl(menu, 3).setVisible(false);
		assertTrue("reset focuses the first", MenuLoader.findControl(menu, 2).isSelected());
		menu.keyPressed(0, Canvas.DOWN);
		// In depth-first order the controls are 2, 7, 3 and 5. The label is not selectable and 3
		// is hidden, so focus moves from 2 straight to 5.
		assertTrue("the label and the hidden button are passed over", MenuLoader.findControl(menu, 5).isSelected());
		assertFalse(MenuLoader.findControl(menu, 2).isSelected());
		menu.keyPressed(0, Canvas.FIRE);
		menu.keyPressed(0, Canvas.UP);
		menu.keyPressed(0, Canvas.FIRE);
		// FIRE on the toggle records "2:5". UP then wraps back to button 2, and FIRE there records
		// "0:2".
		assertEquals("[2:5, 0:2]", events.toString());
	}

	@Test
	public void aTapActivatesOnlyWhenReleasedOnThePressedControl() throws Exception {
		MenuContainer menu = load(true);
		assertFalse("touch mode shows no focus", MenuLoader.findControl(menu, 2).isSelected());
		menu.pointerPressed(30, 55);
		assertTrue(MenuLoader.findControl(menu, 2).isSelected());
		// The release at (10,150) is over no selectable control, so nothing fires. In touch mode
		// the release also clears the focus.
		menu.pointerReleased(10, 150);
		assertTrue(events.isEmpty());
		menu.pointerPressed(30, 55);
		// A one-pixel move still lands on the pressed button, so releasing activates it.
		menu.pointerReleased(31, 56);
		assertEquals("[0:2]", events.toString());
	}
}
