/*
 * Passes debug messages to LogManager's logDebug; the one-argument form uses the tag "DebugLog".
 */
package com.jm.android.jumei.tools;

import com.jm.android.net.LogManager;

/**
 * Debug traces, written by LogManager.
 */
public class DebugLog {

    public static void log(String tag, String message) {
        LogManager.getInstance().logDebug(tag, message);
    }

    public static void log(String message) {
        log("DebugLog", message);
    }
}
