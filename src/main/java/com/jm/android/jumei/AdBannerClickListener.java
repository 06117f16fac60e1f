/*
 * Handles a tap on an ad on the product detail screen: it stamps the ad with the activity's search
 * keyword and the source "ad", passes it to the activity's jump handler with a fixed tag, then
 * logs the click.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class AdBannerClickListener
    implements android.view.View.OnClickListener
{

    AdBannerClickListener(ProductDetailsActivity activity, AdItem adItem)
    {
        super();
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view)
    {
        adItem.keyword = activity.searchKeyword;
        adItem.source = "ad";
        activity.handleJump(adItem, StatTracker.buildTag("\u8be6\u60c5\u9875", TrackType.OTHER));
        // For an ad whose id is 42, the logged detail text is "adId=42".
        StatTracker.logDuration("click_ad", "goods_detail", System.currentTimeMillis(), (new StringBuilder()).append("adId=").append(adItem.id).toString(), "");
    }

    final AdItem adItem;
    final ProductDetailsActivity activity;
}
