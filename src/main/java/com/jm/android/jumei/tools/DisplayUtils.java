/*
 * Returns the display metrics of the context's resources, such as screen size and density.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
