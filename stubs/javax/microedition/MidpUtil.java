/*
 * Stand-in for the J2ME API on Android: the screen size a Canvas reports before it has a real
 * Android view.
 */
package javax.microedition;

public class MidpUtil {
    /** The size Canvas.getWidth/getHeight report until the canvas's view has a size. */
    public static int screenWidth;
    public static int screenHeight;

    public static void initScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
