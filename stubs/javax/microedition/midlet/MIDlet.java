/*
 * Stand-in for the J2ME API on Android: a MIDlet is the Activity. onCreate starts it once,
 * onPause pauses it, onDestroy destroys it; app properties come from the manifest's <meta-data>
 * and resources from the assets.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

public abstract class MIDlet extends Activity {
    /** The running MIDlet, for the static getResourceAsStream. */
    private static MIDlet instance;

    protected MIDlet() {
        // The Activity is not attached yet: keep the reference only, touch no Context.
        instance = this;
    }

    public abstract void startApp() throws MIDletStateChangeException;

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startApp();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            destroyApp(true);
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    /** Ends the application: the game thread never stops by itself, so the process ends too. */
    public void notifyDestroyed() {
        finish();
        System.exit(0);
    }

    /** The application's manifest <meta-data> value for name, as text, or null when absent. */
    public String getAppProperty(String name) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the asset at path (a leading "/" is dropped), or returns null. */
    public static InputStream getResourceAsStream(String path) {
        if (instance == null) {
            return null;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            return instance.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
