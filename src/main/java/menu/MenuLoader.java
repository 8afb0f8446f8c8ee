/*
 * Builds a menu from a .menuex text, one control a line ('#' comments and blank lines ignored):
 *   kind id parent x y w h [image=S] [focus=S] [icon=S] [font=S] [text=Words_with_underscores]
 *   [slide=DX,DY]
 * kinds: container, item and button (ImageButton), toggle, label (TitleLabel), value (ListItem).
 * The first line is the root container. parent is the id of a container declared earlier (else
 * the root). x y w h are screen positions and slide an offset, all in the design space and scaled
 * to the screen. Images and fonts come from the ResourceManager slots at load time.
 */
package menu;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import controls.ImageButton;
import controls.MenuItem;
import controls.ToggleControl;
import core.ListItem;
import labels.TitleLabel;

public final class MenuLoader {

	private MenuLoader() {
	}

	public static MenuContainer loadContainer(byte[] data, int designW, int designH,
			int screenW, int screenH, boolean touch) throws IOException {
		if (data == null) {
			throw new IOException("no menu data");
		}
		String text = new String(data);
		MenuContainer root = null;
		Hashtable containers = new Hashtable();
		int start = 0;
		int lineNo = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			start = end + 1;
			lineNo++;
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			Vector words = split(line, ' ');
			MenuItem item;
			int parentId;
			try {
				parentId = Integer.parseInt((String) words.elementAt(2));
				item = create(words, designW, designH, screenW, screenH);
			} catch (RuntimeException e) {
				throw new IOException("menu line " + lineNo + ": " + e);
			}
			if (root == null) {
				if (!(item instanceof MenuContainer)) {
					throw new IOException("menu line " + lineNo + ": the root must be a container");
				}
				root = (MenuContainer) item;
			} else {
				MenuContainer parent = (MenuContainer) containers.get(new Integer(parentId));
				(parent != null ? parent : root).add(item);
			}
			if (item instanceof MenuContainer) {
				containers.put(new Integer(item.getId()), item);
			}
		}
		if (root == null) {
			throw new IOException("empty menu");
		}
		root.touch = touch;
		reset(root);
		return root;
	}

	private static MenuItem create(Vector words, int designW, int designH, int screenW,
			int screenH) throws IOException {
		String kind = (String) words.elementAt(0);
		int id = Integer.parseInt((String) words.elementAt(1));
		int x = Integer.parseInt((String) words.elementAt(3)) * screenW / designW;
		int y = Integer.parseInt((String) words.elementAt(4)) * screenH / designH;
		int w = Integer.parseInt((String) words.elementAt(5)) * screenW / designW;
		int h = Integer.parseInt((String) words.elementAt(6)) * screenH / designH;
		MenuItem item;
		if (kind.equals("container")) {
			item = new MenuContainer(id, x, y, w, h);
		} else if (kind.equals("item") || kind.equals("button")) {
			item = new ImageButton(id, x, y, w, h);
		} else if (kind.equals("toggle")) {
			item = new ToggleControl(id, x, y, w, h);
		} else if (kind.equals("label")) {
			item = new TitleLabel(id, x, y, w, h);
		} else if (kind.equals("value")) {
			item = new ListItem(id, x, y, w, h);
		} else {
			throw new IOException("unknown kind " + kind);
		}
		ResourceManager resources = ResourceManager.getInstance();
		Image image = null, focus = null, icon = null;
		for (int i = 7; i < words.size(); i++) {
			String word = (String) words.elementAt(i);
			int eq = word.indexOf('=');
			String key = eq < 0 ? word : word.substring(0, eq);
			String value = eq < 0 ? "" : word.substring(eq + 1);
			if (key.equals("image")) {
				image = resources.getImage(Integer.parseInt(value));
			} else if (key.equals("focus")) {
				focus = resources.getImage(Integer.parseInt(value));
			} else if (key.equals("icon")) {
				icon = resources.getImage(Integer.parseInt(value));
			} else if (key.equals("font")) {
				item.setFont(resources.getFont(Integer.parseInt(value)));
			} else if (key.equals("text")) {
				item.setText(value.replace('_', ' '));
			} else if (key.equals("slide")) {
				Vector d = split(value, ',');
				item.setSlide(Integer.parseInt((String) d.elementAt(0)) * screenW / designW,
						Integer.parseInt((String) d.elementAt(1)) * screenH / designH);
			} else {
				throw new IOException("unknown option " + word);
			}
		}
		item.setImages(image, focus, icon);
		return item;
	}

	/** Splits at the separator (and, for spaces, at tabs), dropping empty parts. */
	private static Vector split(String s, char separator) {
		Vector parts = new Vector();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == separator
					|| (separator == ' ' && s.charAt(i) == '\t')) {
				if (i > start) {
					parts.addElement(s.substring(start, i));
				}
				start = i + 1;
			}
		}
		return parts;
	}

	/** The control with this id (the container itself included), depth first; null when absent. */
	public static MenuItem findControl(MenuItem container, int id) {
		if (container.getId() == id) {
			return container;
		}
		if (container instanceof MenuContainer) {
			Vector children = ((MenuContainer) container).children;
			for (int i = 0; i < children.size(); i++) {
				MenuItem found = findControl((MenuItem) children.elementAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Restarts every slide and clears the focus; outside touch mode the first selectable visible
	 * control gets it.
	 */
	public static void reset(MenuContainer container) {
		restart(container);
		container.select(null);
		Vector list = container.focusable();
		if (!container.touch && list.size() > 0) {
			container.select((MenuItem) list.elementAt(0));
		}
	}

	private static void restart(MenuItem item) {
		item.restart();
		if (item instanceof MenuContainer) {
			Vector children = ((MenuContainer) item).children;
			for (int i = 0; i < children.size(); i++) {
				restart((MenuItem) children.elementAt(i));
			}
		}
	}
}
