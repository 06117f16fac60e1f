/*
 * Handles a tap on the bottom ad. It records the click in the "user" preferences, clears the
 * activity's adKey, and tags the ad with the current search keyword and the "ad" source. It then
 * hands the ad to handleJump and logs the click with the ad id.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;

class BottomAdClickListener implements View.OnClickListener {
    final SpecialTimeSaleActivity activity;
    final AdItem ad;

    BottomAdClickListener(SpecialTimeSaleActivity activity, AdItem ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the flag is stored before the jump starts.
        this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("hasClickBottomAd", true).commit();
        this.activity.adKey = "";
        this.ad.site = this.activity.searchKeyword;
        this.ad.fromType = "ad";
        this.activity.handleJump(this.ad, StatTracker.buildTag("\u4eca\u65e5\u56e2\u8d2d", TrackType.BOTTOM));
        StatTracker.logDuration("click_ad", this.activity.searchKeyword, System.currentTimeMillis(), "adId=" + this.ad.id, "");
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "activity-info");
    }
}
