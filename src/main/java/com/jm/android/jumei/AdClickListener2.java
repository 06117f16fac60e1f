package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class AdClickListener2 implements View.OnClickListener {
    final MoreActivity activity;
    final AdItem adInfo;

    AdClickListener2(MoreActivity activity, AdItem adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        // The keyword and source are written onto the shared AdItem before handleJump, so handleJump sees
        // them. They stay set on the item afterwards.
        adInfo.keyword = activity.searchKeyword;
        adInfo.source = "ad";
        activity.handleJump(adInfo, StatTracker
                .buildTag("我的聚美", TrackType.MY_JM));

        // track ad click
        StatTracker.logDuration(
                "click_ad",
                "more",
                System.currentTimeMillis(),
                "adId=" + adInfo.id,
                "");

    }
}
