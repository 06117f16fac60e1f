/*
 * Runnable that has the CodCityCache singleton load its configuration, passing the activity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.cache.CodCityCache;

class StartupTask implements Runnable {
    final JuMeiBaseActivity activity;

    StartupTask(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CodCityCache.getInstance().loadConfig(activity);
    }
}
