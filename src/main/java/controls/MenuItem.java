/*
 * The base menu control: an id, bounds already scaled to the screen, visible / selectable /
 * selected flags, an image (a focus image while selected), an icon and a text drawn with a bitmap
 * font, all centred in the bounds. A LinearMover slides it in from an offset to its place, a step
 * each time it paints. Activating it sends a type 0 event to the root container's listener.
 */
package controls;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.garlevel.Box.LinearMover;

import events.Event;
import font.BitmapFont;
import menu.MenuContainer;

public class MenuItem {

	/** Pixels a slide moves each painted frame (the canvas runs near 12 frames a second). */
	private static final int SLIDE_STEP = 20;

	private final int id;
	protected final int x, y, width, height;
	private int slideX, slideY;
	private boolean visible = true;
	private boolean selectable = true;
	private boolean selected;
	Image image, focusImage, icon;
	private String text;
	private BitmapFont font;
	private MenuContainer parent;
	private final LinearMover animation = new LinearMover();

	public MenuItem(int id, int x, int y, int width, int height) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		restart();
	}

	public final int getId() {
		return id;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return selected;
	}

	/** A hidden control neither paints nor takes input, so it also loses the focus. */
	public final void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) {
			selected = false;
		}
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
		if (!selectable) {
			selected = false;
		}
	}

	public final boolean isSelectable() {
		return selectable;
	}

	public final LinearMover getAnimation() {
		return animation;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setFont(BitmapFont font) {
		this.font = font;
	}

	public final void setImages(Image image, Image focusImage, Image icon) {
		this.image = image;
		this.focusImage = focusImage;
		this.icon = icon;
	}

	public final void setParent(MenuContainer parent) {
		this.parent = parent;
	}

	/** Sets the slide offset (screen pixels) and starts sliding in from there. */
	public final void setSlide(int dx, int dy) {
		slideX = dx;
		slideY = dy;
		restart();
	}

	/** Starts the slide again; without a slide it is finished at once. */
	public final void restart() {
		animation.start(x + slideX, y + slideY, x, y);
	}

	public final boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public final void paint(Graphics g) {
		paint(g, 0, 0);
	}

	/** Paints at its place moved by (ox, oy), the slide offset of the containers above it. */
	public final void paint(Graphics g, int ox, int oy) {
		if (!visible) {
			return;
		}
		// The mover does not stop at its goal, so it only advances while unfinished and the
		// control is drawn at its place once finished.
		if (!animation.isFinished()) {
			animation.advance(SLIDE_STEP);
			if (!animation.isFinished()) {
				ox += animation.getX() - x;
				oy += animation.getY() - y;
			}
		}
		draw(g, x + ox, y + oy);
	}

	/** Draws the control with its top-left corner at (px, py). */
	protected void draw(Graphics g, int px, int py) {
		int cx = px + width / 2;
		int cy = py + height / 2;
		Image img = selected && focusImage != null ? focusImage : image;
		if (img != null) {
			g.drawImage(img, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (icon != null) {
			g.drawImage(icon, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (text != null && font != null) {
			font.drawString(g, text, cx, py + (height - font.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
		// Without a focus image the focus shows as a white frame.
		if (selected && focusImage == null) {
			g.setColor(0xFFFFFF);
			g.drawRect(px, py, width - 1, height - 1);
			g.drawRect(px + 1, py + 1, width - 3, height - 3);
		}
	}

	/** Called when the control is activated (FIRE, or a tap released on it). */
	public void activate() {
		send(0);
	}

	/** Sends an event of this type from this control to the root container's listener. */
	protected final void send(int type) {
		MenuItem root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		if (root instanceof MenuContainer) {
			((MenuContainer) root).dispatch(new Event(type, this));
		}
	}

	/** Drops the images. */
	public void unload() {
		image = null;
		focusImage = null;
		icon = null;
	}
}
