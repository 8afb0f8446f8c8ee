/*
 * Wraps a FontData glyph set loaded from a byte array and forwards measuring, wrapping and drawing
 * to static FontRenderer methods, passing itself so the renderer can read its spacing and height.
 * The wrap width stored here is copied into the glyph data just before every drawString, drawLines
 * or drawWrapped call, so setWrapWidth takes effect on the next draw. Spacing defaults to half of
 * the first metrics entry.
 */
package font;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {

    FontData glyphData;
    public String charset;
    public int spacing;
    public int height;
    public static int instanceCount = 0;
    static int screenWidth = 140;
    private int wrapWidth;
    int color;

    public BitmapFont(byte[] fontData, final String charset, final boolean isBold) {
        this.charset = "";
        this.spacing = 0;
        this.height = 0;
        this.glyphData = new FontData();
        // The glyph data must be loaded before its metrics and height are read in the lines below.
        this.glyphData.load(fontData, true);
        this.charset = charset;
        // Default spacing is metrics[0] shifted right by one, so a first metric of 7 gives a
        // spacing of 3.
        this.spacing = this.glyphData.metrics[0] >> 1;
        this.height = this.glyphData.height;
    }

    public final void setWrapWidth(int width) {
        this.wrapWidth = width;
    }

    /* 0 dark glyph set, 1 light */
    public final void setColor(int color) {
        this.color = color;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int charWidth(char c) {
        return FontRenderer.charWidth(this, c);
    }

    /**
     * Sums the per-character widths that FontRenderer reports for this font, so an empty string
     * measures 0.
     */
    public final int stringWidth(final String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ++i) {
            width += FontRenderer.charWidth(this, text.charAt(i));
        }
        return width;
    }

    public final void drawString(final Graphics graphics, final String text, final int x, final int y, final int flags) {
        // Pushes the current wrap width into the glyph data before rendering, because only the
        // draw calls copy it across.
        this.glyphData.setWrapWidth(this.wrapWidth);
        FontRenderer.drawString(this, graphics, text, x, y, flags);
    }

    public final int charsFitting(final String s, final int maxWidth, final int flags) {
        return FontRenderer.charsFitting(this, s, maxWidth);
    }

    public final String[] wrapText(final String s, final int maxWidth, final int flags) {
        return FontRenderer.wrapText(this, s, maxWidth);
    }

    public final void drawLines(final Graphics graphics, final String[] array, final int x, final int y, final int width, final int height, final int anchor) {
        this.glyphData.setWrapWidth(this.wrapWidth);
        FontRenderer.drawLines(this, graphics, array, x, y, width, height, anchor);
    }

    public final int drawWrapped(final Graphics graphics, final String s, final int x, final int y, final int width, final int height, final int anchor) {
        this.glyphData.setWrapWidth(this.wrapWidth);
        return FontRenderer.drawWrapped(this, graphics, s, x, y, width, height, anchor);
    }

    /* Zero restores the font's default spacing */
    public final void setSpacing(final int spacing) {
        // BannerAnimation.paint relies on this: it sets spacing 1 around one paint and then passes
        // 0 to return to the default.
        if (spacing == 0) {
            this.spacing = this.glyphData.metrics[0] >> 1;
            return;
        }
        this.spacing = spacing;
    }
}
