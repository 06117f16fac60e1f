// Stand-in for an analytics agent's page tracker (com.analytics.agent, not served): the app marks
// each screen's resume and pause. The stand-in sends nothing; it writes each call to the log.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class PageTracker {

    private static final String TAG = "PageTracker";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageResume(Context context) {
        Log.d(TAG, "page resume " + context.getClass().getSimpleName());
    }

    public static void onPagePause(Context context) {
        Log.d(TAG, "page pause " + context.getClass().getSimpleName());
    }

    public static void trackResume(Context context) {
        onResume(context);
    }

    public static void trackPause(Context context) {
        onPause(context);
    }
}
