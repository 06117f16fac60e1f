/*
 * Click handler for an ad in MyOrderActivity: it stamps the ad with the current search keyword and
 * type "ad", passes it to handleJump and logs a click_ad record with the ad id.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.stats.StatTracker;

class OrderAdClickListener implements android.view.View.OnClickListener {
    final MyOrderActivity activity;
    final AdItem ad;

    OrderAdClickListener(MyOrderActivity activity, AdItem aditem)
    {
        super();
        this.activity = activity;
        ad = aditem;
    }

    public void onClick(View view)
    {
        // The AdItem is changed in place, so the ad object keeps these values after the click.
        ad.keyword = activity.searchKeyword;
        ad.adType = "ad";
        activity.handleJump(ad, StatTracker.buildTag("\u8d2d\u7269\u8f66", TrackType.OTHER));
        StatTracker.logDuration("click_ad", activity.searchKeyword, System.currentTimeMillis(), (new StringBuilder()).append("adId=").append(ad.id).toString(), "");
    }
}
