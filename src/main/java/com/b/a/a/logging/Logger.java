/*
 * Wraps android.util.Log with a fixed tag given at construction; each level method forwards to the
 * matching Log call, and only debug has a form taking a Throwable.
 */
package com.b.a.a.logging;

import android.util.Log;

/**
 * The SDK's log, written to the Android log under one tag.
 */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void debug(String message, Throwable cause) {
        Log.d(tag, message, cause);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
