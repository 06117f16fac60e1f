// Stand-in for an analytics SDK whose agent the app names by its short name com.e.a.f (not
// served): b(context) on resume, a(context) on pause, a(context, event[, label or map]) for an
// event. The stand-in sends nothing; it writes each call to the log.
package com.e.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class f {

    private static final String TAG = "com.e.a.f";

    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void a(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void a(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }
}
