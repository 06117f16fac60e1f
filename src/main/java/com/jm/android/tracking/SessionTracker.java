package com.jm.android.tracking;

import android.content.Context;

import com.jm.android.net.LogManager;

/**
 * Tracks the app's use sessions: initialised once per process with the app's identity, started
 * when the app comes to the front and stopped when it leaves it.
 */
public class SessionTracker {

    /** Set once init has run. */
    public static Boolean initialized = null;

    private static String packageName = "";
    private static String platform = "";
    private static String version = "";
    private static String channel = "";
    private static String site = "";
    private static String uid = "";
    private static long startTime = 0;

    public static synchronized void init(Context ctx, String pkg, String platformName, String appVersion,
                                         String channelName) {
        packageName = pkg;
        platform = platformName;
        version = appVersion;
        channel = channelName;
        initialized = Boolean.TRUE;
    }

    public static synchronized void setSite(String value) {
        site = value == null ? "" : value;
    }

    public static synchronized void setUid(String value) {
        uid = value == null ? "" : value;
    }

    public static synchronized void start() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            LogManager.getInstance().logTrace("SessionTracker", "start " + packageName + " " + platform + " "
                    + version + " " + channel + " site=" + site + " uid=" + uid);
        }
    }

    public static synchronized void stop() {
        if (startTime != 0) {
            LogManager.getInstance().logTrace("SessionTracker", "stop after "
                    + (System.currentTimeMillis() - startTime) + " ms");
            startTime = 0;
        }
    }
}
