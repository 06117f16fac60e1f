/*
 * On click, tags the ad item with the activity's search keyword as its source name and "ad" as its
 * source type, passes it to the activity's handleJump, then logs a click_ad event carrying the ad
 * id.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class PresellAdClickListener implements View.OnClickListener {

    final ShopCarPreSellActivity activity;
    final AdItem adItem;

    PresellAdClickListener(ShopCarPreSellActivity activity, AdItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view) {
        // The AdItem is changed in place, so these source fields stay set on it after the click.
        this.adItem.sourceName = this.activity.searchKeyword;
        this.adItem.sourceType = "ad";
        this.activity.handleJump(this.adItem, StatTracker.buildTag("购物车", TrackType.OTHER));
        StatTracker.logDuration("click_ad", this.activity.searchKeyword, System.currentTimeMillis(), "adId=" + this.adItem.id, "");
    }
}
