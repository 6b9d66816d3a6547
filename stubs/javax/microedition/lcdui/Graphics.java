/*
 * Stand-in for the J2ME API on Android: draws on an android.graphics.Canvas, 1:1 in device pixels
 * (the game scales by itself), with the MIDP anchors. Images are drawn with bitmap filtering, and
 * one extra drawRegion draws a source rectangle scaled to a destination size.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;
    public static final int SOLID = 0;
    /** Transform of drawRegion: horizontal mirror (MIDP Sprite.TRANS_MIRROR). */
    private static final int TRANS_MIRROR = 2;

    private final Canvas canvas;
    /** Save count of the unclipped canvas: setClip returns to it before clipping again. */
    private final int unclipped;
    private int color = 0xff000000;
    private Font font = Font.DEFAULT;
    private final Paint shapePaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    /** A fresh state on canvas: full clip, black, the default font, solid lines. */
    Graphics(Canvas canvas) {
        this.canvas = canvas;
        unclipped = canvas.save();
        clipWidth = canvas.getWidth();
        clipHeight = canvas.getHeight();
        shapePaint.setColor(color);
    }

    /** Sets the colour 0xRRGGBB; it is always opaque. */
    public void setColor(int rgb) {
        color = 0xff000000 | rgb;
        shapePaint.setColor(color);
    }

    public void setFont(Font font) {
        this.font = font == null ? Font.DEFAULT : font;
    }

    public Font getFont() {
        return font;
    }

    /** SOLID draws solid lines, any other style dotted ones. */
    public void setStrokeStyle(int style) {
        shapePaint.setPathEffect(style == SOLID ? null : new DashPathEffect(new float[] {1, 1}, 0));
    }

    public void fillRect(int x, int y, int width, int height) {
        canvas.drawRect(x, y, x + width, y + height, shapePaint);
    }

    /** Draws through the pixel centres, so a 1-pixel line covers whole pixels. */
    public void drawLine(int x1, int y1, int x2, int y2) {
        canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, shapePaint);
    }

    /** Draws str at the anchor (0 is TOP|LEFT; VCENTER centres the text's height on y). */
    public void drawString(String str, int x, int y, int anchor) {
        textPaint.set(font.paint);
        textPaint.setColor(color);
        float left = x;
        if ((anchor & HCENTER) != 0) {
            left -= textPaint.measureText(str) / 2;
        } else if ((anchor & RIGHT) != 0) {
            left -= textPaint.measureText(str);
        }
        float baseline;
        if ((anchor & BASELINE) != 0) {
            baseline = y;
        } else if ((anchor & BOTTOM) != 0) {
            baseline = y - font.descent;
        } else if ((anchor & VCENTER) != 0) {
            baseline = y - (font.ascent + font.descent) / 2;
        } else {
            baseline = y - font.ascent;
        }
        canvas.drawText(str, left, baseline, textPaint);
    }

    public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
        drawString(str.substring(offset, offset + len), x, y, anchor);
    }

    /** Replaces the clip with the rectangle (not intersected with the old clip). */
    public void setClip(int x, int y, int width, int height) {
        canvas.restoreToCount(unclipped);
        canvas.save();
        canvas.clipRect(x, y, x + width, y + height);
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    public int getClipX() {
        return clipX;
    }

    public int getClipY() {
        return clipY;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        if (img == null) {
            return;
        }
        drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor,
                img.getWidth(), img.getHeight());
    }

    /** Draws a region of src unscaled; transform 0 (none) or 2 (horizontal mirror). */
    public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
            int xDest, int yDest, int anchor) {
        drawRegion(src, xSrc, ySrc, width, height, transform, xDest, yDest, anchor, width, height);
    }

    /**
     * Draws the source rectangle of src scaled to wDest x hDest, placed by the anchor on that size;
     * transform 0 (none) or 2 (horizontal mirror). A rectangle overhanging the image is clamped
     * (the part inside keeps its place); an empty one or a null image draws nothing.
     */
    public void drawRegion(Image src, int xSrc, int ySrc, int wSrc, int hSrc, int transform,
            int xDest, int yDest, int anchor, int wDest, int hDest) {
        if (src == null || wSrc <= 0 || hSrc <= 0 || wDest <= 0 || hDest <= 0) {
            return;
        }
        int left = Math.max(xSrc, 0);
        int top = Math.max(ySrc, 0);
        int right = Math.min(xSrc + wSrc, src.getWidth());
        int bottom = Math.min(ySrc + hSrc, src.getHeight());
        if (right <= left || bottom <= top) {
            return;
        }
        if ((anchor & HCENTER) != 0) {
            xDest -= wDest / 2;
        } else if ((anchor & RIGHT) != 0) {
            xDest -= wDest;
        }
        if ((anchor & VCENTER) != 0) {
            yDest -= hDest / 2;
        } else if ((anchor & BOTTOM) != 0) {
            yDest -= hDest;
        }
        float scaleX = (float) wDest / wSrc;
        float scaleY = (float) hDest / hSrc;
        boolean mirror = transform == TRANS_MIRROR;
        // Where the clamped part lies in the destination; mirrored, the source's right edge is on
        // the destination's left.
        float dstLeft = xDest + (mirror ? xSrc + wSrc - right : left - xSrc) * scaleX;
        float dstTop = yDest + (top - ySrc) * scaleY;
        srcRect.set(left, top, right, bottom);
        dstRect.set(dstLeft, dstTop, dstLeft + (right - left) * scaleX,
                dstTop + (bottom - top) * scaleY);
        if (mirror) {
            canvas.save();
            canvas.scale(-1, 1, dstRect.centerX(), 0);
            canvas.drawBitmap(src.bitmap, srcRect, dstRect, bitmapPaint);
            canvas.restore();
        } else {
            canvas.drawBitmap(src.bitmap, srcRect, dstRect, bitmapPaint);
        }
    }
}
