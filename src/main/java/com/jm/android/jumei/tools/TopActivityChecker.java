/*
 * Tells whether the app is in front. It checks whether the class name of the foreground task's top
 * activity starts with ApiConfig.packageName.
 */
package com.jm.android.jumei.tools;

import android.app.ActivityManager;
import android.content.Context;

import com.jm.android.net.ApiConfig;

import java.util.List;

public class TopActivityChecker {
    private Context context;

    public TopActivityChecker(Context context) {
        this.context = context;
    }

    private TopActivityChecker() {
    }

    /**
     * Returns true only when both names are non-null and the top class name has the package name
     * as a prefix. A top activity class inside that package matches; one from another app does
     * not.
     */
    public boolean isMainActivityOnTop() {
        String mainActivityName = getMainActivityName(this.context);
        String topActivityName = getTopActivityName(this.context);
        if (mainActivityName == null || topActivityName == null || !topActivityName.startsWith(mainActivityName)) {
            return false;
        }
        return true;
    }

    private String getTopActivityName(Context context) {
        // Asks for at most one task, the foreground one. A non-null but empty list makes get(0)
        // throw.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return runningTasks != null ? runningTasks.get(0).topActivity.getClassName() : null;
    }

    private String getMainActivityName(Context context) {
        return ApiConfig.packageName;
    }
}
