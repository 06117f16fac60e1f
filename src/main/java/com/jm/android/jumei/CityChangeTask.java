/*
 * Runnable that reloads the shared CodCityCache instance's configuration, using the context held
 * by the given SetActivity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.cache.CodCityCache;

class CityChangeTask implements Runnable {
    final SetActivity activity;

    CityChangeTask(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        CodCityCache.getInstance().loadConfig(activity.context);
    }
}
