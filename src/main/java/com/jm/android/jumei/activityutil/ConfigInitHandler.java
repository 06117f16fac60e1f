/*
 * Observer that reapplies the package-dependent configuration from AppConfig each time onEnter is
 * called with a context.
 */
package com.jm.android.jumei.activityutil;

import android.app.Activity;
import android.content.Context;

import com.jm.android.jumei.ContextListener;

 final class ConfigInitHandler implements ContextListener {

    @Override
    public void onEnter(Context context) {
        AppConfig.applyPackageConfig(context);
    }

    @Override
    public void onExit(Context context) {
        // The cast throws ClassCastException if the context passed is not an Activity.
        Activity activity = (Activity) context;
        if(activity != null) {

        }
    }

}
