package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

/**
 * 广告Clicklistener
 */
class AdItemClickListener implements View.OnClickListener{
    
    final ShopCarActivity shopCarActivity;
    final AdItem ad;
    
    AdItemClickListener(ShopCarActivity activity, AdItem item){
        shopCarActivity = activity;
        ad = item;
    }

    @Override
    public void onClick(View v) {
        // Keyword and source are set on the shared AdItem before openAd so it sees them, and they
        // stay on the item afterwards.
        ad.keyword = shopCarActivity.searchKeyword;
        ad.source = "ad";
        shopCarActivity.openAd(ad, StatTracker.createEvent("购物车", TrackType.OTHER));
        StatTracker.logDuration("click_ad", shopCarActivity.searchKeyword, System.currentTimeMillis(), "adId=" + ad.adId, "");
    }
    
}
