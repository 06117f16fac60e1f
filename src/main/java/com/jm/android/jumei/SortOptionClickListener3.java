/*
 * Applies a sort choice made in the sort popup. When emptyLayout is absent or hidden, it resets
 * the refresh, load-more and bottom-ad flags and maps the clicked view id to a sort key. It then
 * reloads the deals through loadSelectedPage with a null page argument, stores the key in
 * sortOrder3, requests a scroll to the header and sets the sort button icon. The popup is
 * dismissed on every path.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

class SortOptionClickListener3 implements View.OnClickListener {
    final MoreCardPageActivity activity;

    SortOptionClickListener3(MoreCardPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the empty layout is visible the choice is ignored and the popup only closes.
        if (this.activity.emptyLayout == null || this.activity.emptyLayout.getVisibility() != View.VISIBLE) {
            activity.needRefresh = false;
            activity.isLoadingMore = false;
            activity.bottomAdVisible = false;
            int id = v.getId();
            // Ids map to keys as: popularity to popular_desc, lowest price to price, highest price
            // to price_desc, highest sales to buyer_number_desc, lowest discount to discount; an
            // unmatched id reloads nothing but still closes the popup.
            if (id == ViewIds.popularity_layout) {
                StatTracker.trackEvent(activity, "今日团购", "选择排序方式", "排序方式", "人气降序");
                activity.loadSelectedPage(null, null, "popular_desc", activity.dealIdList, activity.siteCode, false, true);
                // sortOrder3 is what the scroll listener passes when it loads later pages, so the
                // chosen order carries over to them.
                activity.sortOrder3 = "popular_desc";
                activity.scrollToHeader = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_popularity);
            } else if (id == ViewIds.price_lowest_layout) {
                StatTracker.trackEvent(activity, "今日团购", "选择排序方式", "排序方式", "价格升序");
                activity.loadSelectedPage(null, null, "price", activity.dealIdList, activity.siteCode, false, true);
                activity.sortOrder3 = "price";
                activity.scrollToHeader = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_price_lowest);
            } else if (id == ViewIds.price_heighest_layout) {
                StatTracker.trackEvent(activity, "今日团购", "选择排序方式", "排序方式", "价格降序");
                activity.loadSelectedPage(null, null, "price_desc", activity.dealIdList, activity.siteCode, false, true);
                activity.sortOrder3 = "price_desc";
                activity.scrollToHeader = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_price_heighest);
            } else if (id == ViewIds.sales_heighest_layout) {
                StatTracker.trackEvent(activity, "今日团购", "选择排序方式", "排序方式", "销量降序");
                activity.loadSelectedPage(null, null, "buyer_number_desc", activity.dealIdList, activity.siteCode, false, true);
                activity.sortOrder3 = "buyer_number_desc";
                activity.scrollToHeader = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_sales_heighest);
            } else if (id == ViewIds.discount_lowest_layout) {
                StatTracker.trackEvent(activity, "今日团购", "选择排序方式", "排序方式", "折扣升序");
                activity.loadSelectedPage(null, null, "discount", activity.dealIdList, activity.siteCode, false, true);
                activity.sortOrder3 = "discount";
                activity.scrollToHeader = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_discount_lowest);
            }
            activity.sortPopup.dismiss();
        } else {
            activity.sortPopup.dismiss();
        }
    }
}
