/*
 * Stand-in for the Henan channel's TV SDK client, which no registry serves: no SDK is present, so
 * the activity's pause and resume have nothing to tell it.
 */
package com.holyblade.tv.sdk;

import android.app.Activity;

public class TVSDKClient {

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
