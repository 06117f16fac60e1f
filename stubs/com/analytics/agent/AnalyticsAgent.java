// Stand-in for an analytics agent (com.analytics.agent, not served): the app marks each screen's
// resume and pause. The stand-in sends nothing; it writes each call to the log.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {

    private static final String TAG = "AnalyticsAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
