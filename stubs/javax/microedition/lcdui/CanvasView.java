/*
 * Stand-in for the J2ME API on Android: the focusable Android view that shows a Canvas. It draws
 * the canvas's latest finished frame and hands key down/up to the canvas, Android's digit keys as
 * '0'..'9'.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

class CanvasView extends View {
    private final Canvas canvas;

    CanvasView(Context context, Canvas canvas) {
        super(context);
        this.canvas = canvas;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** KEYCODE_0..KEYCODE_9 become '0'..'9'; other codes pass unchanged. */
    private static int midpKeyCode(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return '0' + keyCode - KeyEvent.KEYCODE_0;
        }
        return keyCode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() > 0) {
            canvas.keyRepeated(midpKeyCode(keyCode));
        } else {
            canvas.keyPressed(midpKeyCode(keyCode));
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        canvas.keyReleased(midpKeyCode(keyCode));
        return true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas c) {
        synchronized (canvas.frameLock) {
            if (canvas.frame != null) {
                c.drawBitmap(canvas.frame, 0, 0, null);
            }
        }
    }
}
