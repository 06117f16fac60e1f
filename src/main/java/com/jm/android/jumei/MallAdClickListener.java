/*
 * Opens the ad attached to a clicked metro image and records the click.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class MallAdClickListener implements View.OnClickListener {
    final JuMeiMallActivity activity;

    MallAdClickListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The AdItem is read from the view tag under metro_jumpableimage_tag_key. It is marked
        // with the activity's searchKeyword and type "ad" before handleJump. The click is then
        // logged with the ad id and current time.
        final com.jm.android.jumei.pojo.AdItem adItem = (com.jm.android.jumei.pojo.AdItem) view
                .getTag(com.jm.android.jumei.ViewIds.metro_jumpableimage_tag_key);
        adItem.fromPage = activity.searchKeyword;
        adItem.fromType = "ad";
        activity.handleJump(adItem,
                StatTracker.buildTag("美妆商城", TrackType.METRO));
        StatTracker.logDuration("click_ad", "mall", System.currentTimeMillis(), "adId="
                + adItem.id, "");
    }
}
