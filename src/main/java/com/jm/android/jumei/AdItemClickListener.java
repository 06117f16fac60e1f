package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

/**
 * Ad item click: tags the ad with the search keyword and source "ad", jumps to its target, then
 * logs the click with the ad id. Built either for the detail screen or for the cart.
 */
class AdItemClickListener
    implements android.view.View.OnClickListener
{

    AdItemClickListener(ProductDetailsActivity activity, AdItem adItem)
    {
        super();
        this.activity = activity;
        this.adItem = adItem;
        shopCarActivity = null;
    }

    AdItemClickListener(ShopCarActivity activity, AdItem item)
    {
        shopCarActivity = activity;
        adItem = item;
        this.activity = null;
    }

    @Override
    public void onClick(View view)
    {
        if (shopCarActivity != null)
        {
            // Keyword and source are set on the shared AdItem before the jump so it sees them, and
            // they stay on the item afterwards.
            adItem.keyword = shopCarActivity.searchKeyword;
            adItem.source = "ad";
            shopCarActivity.handleJump(adItem, StatTracker.buildTag("购物车", TrackType.OTHER));
            StatTracker.logDuration("click_ad", shopCarActivity.searchKeyword, System.currentTimeMillis(), "adId=" + adItem.id, "");
            return;
        }
        // These values are written into the AdItem itself, so any later read of it sees them.
        adItem.keyword = activity.searchKeyword;
        adItem.source = "ad";
        activity.handleJump(adItem, StatTracker.buildTag("\u8be6\u60c5\u9875", TrackType.OTHER));
        // For adId 42 the logged extra is "adId=42".
        StatTracker.logDuration("click_ad", "goods_detail", System.currentTimeMillis(), (new StringBuilder()).append("adId=").append(adItem.id).toString(), "");
    }

    final AdItem adItem;
    final ProductDetailsActivity activity;
    final ShopCarActivity shopCarActivity;
}
