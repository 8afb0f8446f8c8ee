package com.garlevel.Box;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import controls.MenuItem;
import menu.MenuContainer;
import menu.MenuLoader;

/** Starts the MIDlet in MicroEmulator's headless runner and drives its canvas as a player would. */
final class GameDriver {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private GameDriver() {
	}

	/** Starts the MIDlet (again, once it has been closed); the canvas itself lives on. */
	static synchronized MainGameCanvas start() {
		BoxMidlet midlet = BoxMidlet.getInstance();
		if (midlet == null) {
			// record stores kept in files under a fresh home, so a restart finds what was saved
			try {
				System.setProperty("user.home", Files.createTempDirectory("box-home").toString());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null) {
			Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "com.garlevel.Box.BoxMidlet" });
			if (midlet != null) {
				// A closed MIDlet's display serves no more paints, so the frame thread of the canvas
				// that outlives it here waits for one in serviceRepaints for ever (a real start begins
				// with a new canvas and thread). Once the new display shows the canvas, it is woken.
				MainGameCanvas canvas = MainGameCanvas.getInstance();
				Display display = Display.getDisplay(BoxMidlet.getInstance());
				waitFor("the canvas on the new display", () -> display.getCurrent() == canvas);
				try {
					Field thread = MainGameCanvas.class.getDeclaredField("gameThread");
					thread.setAccessible(true);
					((Thread) thread.get(canvas)).interrupt();
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return MainGameCanvas.getInstance();
	}

	/** Starts the MIDlet and waits until the loading steps have reached the title. */
	static MainGameCanvas startLoaded() {
		MainGameCanvas canvas = start();
		waitFor("the end of loading", () -> MainGameCanvas.getState() != 0);
		return canvas;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 40000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the state, then for the frame that set it to end (setState sets it first). */
	static void waitForState(int state) {
		waitFor("canvas state " + state, () -> MainGameCanvas.getState() == state);
		MainGameCanvas canvas = MainGameCanvas.getInstance();
		canvas.repaint();
		canvas.serviceRepaints();
	}

	static void press(int keyCode) {
		MainGameCanvas canvas = MainGameCanvas.getInstance();
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	/** Moves the menu's focus down until the control is focused, then fires it. */
	static void choose(MenuContainer menu, int id) {
		MenuItem control = MenuLoader.findControl(menu, id);
		for (int i = 0; i < 10 && !control.isSelected(); i++) {
			press(DOWN);
		}
		assertTrue("control " + id + " focused", control.isSelected());
		press(FIRE);
	}

	/** Opens the main menu from wherever the canvas is. */
	static MenuContainer mainMenu() {
		MainGameCanvas canvas = MainGameCanvas.getInstance();
		canvas.setState(4);
		waitForState(5);
		return MainGameCanvas.getMainMenuOf(canvas);
	}

	static boolean closed(BoxMidlet midlet) {
		return MIDletBridge.getMIDletContext(midlet) == null;
	}
}
