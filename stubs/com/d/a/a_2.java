// Stand-in for an analytics SDK whose agent the app names by its short name com.d.a.a_2 (not
// served): a(context) on resume, b(context) on pause, a(context, event, label, params) for an
// event. The stand-in sends nothing; it writes each call to the log.
package com.d.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a_2 {

    private static final String TAG = "com.d.a.a_2";

    public static void a(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void a(Context context, String eventId, String label, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + " " + label + " " + params);
    }
}
