/*
 * An on/off control (the sound switch): activating it flips it and sends a type 2 event; while
 * checked it is drawn crossed out.
 */
package controls;

import javax.microedition.lcdui.Graphics;

public class ToggleControl extends MenuItem {

	private boolean checked;

	public ToggleControl(int id, int x, int y, int width, int height) {
		super(id, x, y, width, height);
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void activate() {
		checked = !checked;
		send(2);
	}

	protected void draw(Graphics g, int px, int py) {
		super.draw(g, px, py);
		if (checked) {
			g.setColor(0xFF0000);
			g.drawLine(px, py, px + width - 1, py + height - 1);
			g.drawLine(px + width - 1, py, px, py + height - 1);
		}
	}
}
