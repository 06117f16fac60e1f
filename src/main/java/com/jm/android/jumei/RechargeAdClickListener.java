package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

/**
 * Opens the target of a recharge ad when it is tapped. It tags the ad item with the screen's
 * search keyword and the "ad" source type, and lets the activity handle the jump with a statistics
 * tag. It then logs a click_ad event with the ad id and the current time.
 */
class RechargeAdClickListener implements View.OnClickListener {
    final PhoneRechargeActivity activity;
    final AdItem                adItem;

    RechargeAdClickListener(PhoneRechargeActivity activity, AdItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        adItem.sourcePage = this.activity.searchKeyword;
        adItem.sourceType = "ad";
        this.activity.handleJump(adItem, StatTracker.buildTag("\u8bdd\u8d39\u5145\u503c", TrackType.OTHER));
        StatTracker.logDuration("click_ad", "phone_recharge", System.currentTimeMillis(), "adId=" + adItem.id, "");
    }
}
