/*
 * Handles taps on the brand-sale pull-down list, but only while loadMode equals PAGE_SIZE_LARGE.
 * It wraps the tapped item's URL in an image-URL AdItem tagged with the search keyword. It then
 * hands that item to the activity's jump logic with source "pop_list" and logs a brand click.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.stats.StatTracker;

/**
 * PopListItemClickListener - 名品特卖购物列表点击监听
 */
class PopListItemClickListener implements PullDownView.OnItemClickListener {
    final BrandDiscountNewActivity activity;

    PopListItemClickListener(BrandDiscountNewActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.loadMode == BrandDiscountNewActivity.PAGE_SIZE_LARGE) {
            // The row id, cast to int, indexes mixItems instead of position. A null entry skips
            // both the jump and the stats event.
            ActivityListHandler.MixItem mixItem = (ActivityListHandler.MixItem) activity.mixItems.get((int) id);

            if (mixItem != null) {
                AdItem adItem = new AdItem();
                adItem.setType(AdType.IMG_URL.getValue());
                adItem.url = mixItem.url;
                adItem.keyword = activity.searchKeyword;
                activity.handleJump(adItem, "pop_list");
                StatTracker.trackEvent(activity, "名品特卖", "品牌点击量");
            }
        }
    }
}
