/*
 * Stand-in for the J2ME API on Android: a font is a text Paint (typeface and pixel size). Fonts
 * are made in static initialisers, so no Context is used.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    public static final int FACE_SYSTEM = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;

    /** Used by a Graphics that has no font set. */
    static final Font DEFAULT = getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);

    /** Typeface, size and boldness for drawing and measuring; Graphics copies it and adds its colour. */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Offsets of the top (negative) and bottom of the text from its baseline, in pixels. */
    final float ascent;
    final float descent;

    private Font(int face, int style, int size) {
        Typeface family = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
        paint.setTypeface(Typeface.create(family,
                (style & STYLE_BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL));
        paint.setTextSize(pixelSize(size));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        ascent = metrics.ascent;
        descent = metrics.descent;
    }

    /** The MIDP sizes map to 20, 24 and 28 pixels; any other size is a pixel size. */
    private static int pixelSize(int size) {
        switch (size) {
        case SIZE_SMALL:
            return 20;
        case SIZE_MEDIUM:
            return 24;
        case SIZE_LARGE:
            return 28;
        default:
            return size;
        }
    }

    public static Font getFont(int face, int style, int size) {
        return new Font(face, style, size);
    }

    public int stringWidth(String str) {
        return (int) Math.ceil(paint.measureText(str));
    }

    /** The line advance: from the top of the text to the bottom of its descent. */
    public int getHeight() {
        return (int) Math.ceil(descent - ascent);
    }
}
