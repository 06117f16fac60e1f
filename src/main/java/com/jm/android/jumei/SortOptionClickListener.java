/*
 * Handles taps on the sort options popup. When the page cover is showing, it only closes the
 * popup. Otherwise it resets the activity's isListReady, brandListLoaded and moheShown flags and
 * reloads deals with the sort key of the tapped view. It also stores that key, asks for a scroll
 * to top and swaps the sort button icon.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

class SortOptionClickListener implements View.OnClickListener {
    final SpecialTimeSaleActivity activity;

    SortOptionClickListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE, so a visible cover goes straight to dismissal with no reload and no
        // flag changes.
        if (activity.pageCoverView != null && activity.pageCoverView.getVisibility() == 0) 
        {
            activity.sortPopup.dismiss();
        } else
        {
            // These three flags are reset before the id check, so a tap on a view with none of the
            // five ids still clears them and closes the popup without loading anything.
            activity.isListReady = false;
            activity.brandListLoaded = false;
            activity.moheShown = false;
            int i = view.getId();
            // Each branch follows the same order: track the event, load with its key, store the
            // key, request a scroll to top, set the icon. Only the key and the icon differ.
            if (i == ViewIds.popularity_layout) { // 人气降序        
                StatTracker.trackEvent(activity, "今日团购","选择排序方式","排序方式","人气降序");
                // loadDeals runs before defaultSort is assigned, so during that call defaultSort
                // still holds the previous key.
                activity.loadDeals(null, null, "popular_desc", activity.activityIds, activity.siteCode, false, true);
                activity.defaultSort = "popular_desc";
                activity.needScrollToTop = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_popularity);
            } else if (i == ViewIds.price_lowest_layout) { // 价格升序
                StatTracker.trackEvent(activity, "今日团购","选择排序方式","排序方式","价格升序");
                activity.loadDeals(null, null, "price", activity.activityIds, activity.siteCode, false, true);
                activity.defaultSort = "price";
                activity.needScrollToTop = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_price_lowest);
            } else if (i == ViewIds.price_heighest_layout) { // 价格降序
                StatTracker.trackEvent(activity, "今日团购","选择排序方式","排序方式","价格降序");
                activity.loadDeals(null, null, "price_desc", activity.activityIds, activity.siteCode, false, true);
                activity.defaultSort = "price_desc";
                activity.needScrollToTop = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_price_heighest);
            } else if (i == ViewIds.sales_heighest_layout) { // 销量降序
                StatTracker.trackEvent(activity, "今日团购","选择排序方式","排序方式","销量降序");
                activity.loadDeals(null, null, "buyer_number_desc", activity.activityIds, activity.siteCode, false, true);
                activity.defaultSort = "buyer_number_desc";
                activity.needScrollToTop = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_sales_heighest);
            } else if (i == ViewIds.discount_lowest_layout) { // 折扣升序
                StatTracker.trackEvent(activity, "今日团购","选择排序方式","排序方式","折扣升序");
                activity.loadDeals(null, null, "discount", activity.activityIds, activity.siteCode, false, true);
                activity.defaultSort = "discount";
                activity.needScrollToTop = true;
                activity.sortButton.setBackgroundResource(DrawableRes.sort_icon_discount_lowest);
            }
        // 关闭popupwindow
        activity.sortPopup.dismiss();
        }
    }
}
