package com.jm.android.core;

import com.jm.android.net.LogManager;

/**
 * Hooks of the app's life: the back key pressed on the root screen, before the app asks to
 * press it again to exit.
 */
public class AppLifecycle {

    private static long lastRootBackPress = 0;

    public static synchronized void onRootBackPressed() {
        lastRootBackPress = System.currentTimeMillis();
        LogManager.getInstance().logTrace("AppLifecycle", "back on root at " + lastRootBackPress);
    }
}
