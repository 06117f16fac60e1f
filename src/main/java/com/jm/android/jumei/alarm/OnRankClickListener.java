/*
 * Click handler for the popularity ranking entry on the clock home page; it logs a tracking event
 * and then calls the activity's isTopActivityOther.
 */
package com.jm.android.jumei.alarm;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

/**
 * <p/>
 * 描述:排行榜详情点击事件
 * <p/>
 */
class OnRankClickListener implements View.OnClickListener{

    final GodWakeYouUpActivity activity;

    OnRankClickListener(GodWakeYouUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackEvent(activity, "贴心男神", "闹钟首页-人气排行榜点击量");
        activity.isTopActivityOther();
    }

}
