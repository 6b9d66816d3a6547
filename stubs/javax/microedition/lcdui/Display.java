/*
 * Stand-in for the J2ME API on Android: a MIDlet's display. setCurrent shows a Canvas in the
 * Activity through a focusable Android view.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
    private static Display display;

    private final MIDlet midlet;

    private Display(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** The MIDlet's display; runs in the Activity constructor, so it only keeps the reference. */
    public static synchronized Display getDisplay(MIDlet midlet) {
        if (display == null || display.midlet != midlet) {
            display = new Display(midlet);
        }
        return display;
    }

    /** Shows canvas as the Activity's content, on the UI thread, and gives its view the focus. */
    public void setCurrent(final Canvas canvas) {
        midlet.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CanvasView view = new CanvasView(midlet, canvas);
                canvas.view = view;
                midlet.setContentView(view);
                view.requestFocus();
            }
        });
    }
}
