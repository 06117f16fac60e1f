/*
 * Click listener for a bottom ad item on the pay-status screen. It clears pageTitle and passes the
 * item to handleJump, together with a tag built for the bottom "today's group buy" slot. It then
 * hands the activity-info path under the mobile base path to the app singleton's process.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;

class TodayGroupClickListener implements View.OnClickListener {
    final GlobalPaySatatusActivity activity;
    final AdItem item;
    TodayGroupClickListener(GlobalPaySatatusActivity activity, AdItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        this.activity.pageTitle = "";
        this.activity.handleJump(this.item, StatTracker.buildTag("今日团购", TrackType.BOTTOM));
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "activity-info");
    }
}
