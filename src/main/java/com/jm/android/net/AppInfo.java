package com.jm.android.net;

import android.content.Context;

/**
 * The label that statistics give the screen (or other context) an event comes from.
 */
public class AppInfo {

    public static String getLabel(Context context) {
        return context == null ? "" : context.getClass().getSimpleName();
    }
}
