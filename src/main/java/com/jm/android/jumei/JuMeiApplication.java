/*
 * Sets up process-wide services when the application starts and then publishes itself as a static
 * context. It also holds a static launch source that stays at -1 until setLaunchSource is called.
 */
package com.jm.android.jumei;

import android.app.Application;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.jm.android.jumei.activityutil.AppConfig;

public class JuMeiApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        com.b.a.a.SdkAgent.start(this);
        AppConfig.applyPackageConfig(this);
        AppConfig.setupActivityHandlers(this);
        FrontiaApplication.initFrontiaApplication(this);
        // Assigned after the setup calls, so appContext is still null while they run.
        appContext = this;
    }

    private static int launchSource = -1;

    public static void setLaunchSource(int launchSource) {
        JuMeiApplication.launchSource = launchSource;
    }

    public static int getLaunchSource() {
        return launchSource;
    }


}
