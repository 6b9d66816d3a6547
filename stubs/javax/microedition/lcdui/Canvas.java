/*
 * Stand-in for the J2ME API on Android: a Canvas is a plain object (the game makes it before the
 * Activity is attached). Display.setCurrent gives it an Android view, which forwards the keys;
 * serviceRepaints paints on the calling thread into a back-buffer bitmap, and the view draws the
 * latest finished frame.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import javax.microedition.MidpUtil;

public abstract class Canvas {
    /** The view showing this canvas, set by Display.setCurrent; null until then. */
    volatile CanvasView view;
    /** Guards the swap of the finished frame against the view drawing it. */
    final Object frameLock = new Object();
    /** The latest finished frame, drawn by the view. */
    Bitmap frame;
    /** The bitmap the next frame is painted into. */
    private Bitmap back;
    private boolean repaintPending;

    protected Canvas() {
    }

    /** The window is full-screen through the manifest's theme, so there is nothing to change. */
    public void setFullScreenMode(boolean mode) {
    }

    /** The view's width once it has one, else the size given to MidpUtil.initScreenSize. */
    public int getWidth() {
        CanvasView v = view;
        return v != null && v.getWidth() > 0 ? v.getWidth() : MidpUtil.screenWidth;
    }

    public int getHeight() {
        CanvasView v = view;
        return v != null && v.getHeight() > 0 ? v.getHeight() : MidpUtil.screenHeight;
    }

    /** Asks for a repaint, done by the next serviceRepaints (every frame is painted whole). */
    public void repaint(int x, int y, int width, int height) {
        repaintPending = true;
    }

    /**
     * Paints a pending repaint now, on the calling thread, into the back buffer, then makes it the
     * finished frame and has the view draw it. Without a view the frame is skipped.
     */
    public void serviceRepaints() {
        CanvasView v = view;
        if (!repaintPending || v == null) {
            return;
        }
        repaintPending = false;
        int width = v.getWidth();
        int height = v.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = v.getContext().getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        Bitmap bitmap = back;
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        paint(new Graphics(new android.graphics.Canvas(bitmap)));
        synchronized (frameLock) {
            back = frame;
            frame = bitmap;
        }
        v.postInvalidate();
    }

    public void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected abstract void paint(Graphics g);
}
