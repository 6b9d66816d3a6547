/*
 * Stand-in for the Henan channel's TV SDK globals, which no registry serves: no SDK is present, so
 * a new intent has nothing to tell it.
 */
package com.holyblade.tv.sdk;

import android.content.Intent;

public class TVSDKGlobe {

    public static void onNewIntent(Intent intent) {
    }
}
