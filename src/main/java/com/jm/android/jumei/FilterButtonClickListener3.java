/*
 * Opens one of three drop-down popups depending on which top button was clicked, after fading in
 * the cover view. Each id is tied to one popup: hall_btn shows pricePopupWindow, category_btn
 * shows brandPopupWindow, and price_btn shows categoryPopupWindow. Each popup gets its height from
 * its list, its width from the matching button, and is anchored below the clicked view. Each
 * branch also records a tracking event.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.DropDownAdjuster;

/**
 * Filter button click listener -- shows a popup window for the
 * selected filter (hall, category, price) and highlights the button.
 */
class FilterButtonClickListener3 implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    FilterButtonClickListener3(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * The dimming cover appears before any popup. selectTopNavigation runs for every id, even
     * one that matches no branch.
     */
    @Override
    public void onClick(View view) {
        activity.coverView.startAnimation(
                AnimationUtils.loadAnimation(activity.appContext, AnimRes.anim_fade_in));
        activity.coverView.setVisibility(View.VISIBLE);
        // The view id picks the branch; an id matching none of the three shows only the cover,
        // with no popup.
        int viewId = view.getId();

        if (viewId == ViewIds.hall_btn) {
            StatTracker.trackEvent(activity, "\u540d\u54c1\u7279\u5356", "\u4f1a\u573a\u5bfc\u822a\u7b5b\u9009\u6309\u94ae\u70b9\u51fb");
            // The height is computed by DropDownAdjuster from the popup's list, the values 41 and
            // 1, and the display metrics; the (int) cast drops any fraction of the result.
            activity.pricePopupWindow.setHeight(
                    (int) DropDownAdjuster.computeDropDownHeight(
                            activity.pricePopupListView, 41, 1,
                            activity.displayMetrics2));
            // The width is copied from the button so the list lines up with it; the same pattern
            // repeats in the other two branches.
            activity.pricePopupWindow.setWidth(activity.hallBtn.getWidth());
            activity.pricePopupWindow.showAsDropDown(view);

        } else if (viewId == ViewIds.category_btn) {
            StatTracker.trackEvent(activity, "\u540d\u54c1\u7279\u5356", "\u5206\u7c7b\u7b5b\u9009\u6309\u94ae\u70b9\u51fb");
            activity.brandPopupWindow.setHeight(
                    (int) DropDownAdjuster.computeDropDownHeight(
                            activity.brandPopupListView, 41, 1,
                            activity.displayMetrics2));
            activity.brandPopupWindow.setWidth(activity.categoryBtn.getWidth());
            activity.brandPopupWindow.showAsDropDown(view);

        } else if (viewId == ViewIds.price_btn) {
            StatTracker.trackEvent(activity, "\u540d\u54c1\u7279\u5356", "\u4ef7\u683c\u7b5b\u9009\u6309\u94ae\u70b9\u51fb");
            activity.categoryPopupWindow.setHeight(
                    (int) DropDownAdjuster.computeDropDownHeight(
                            activity.categoryPopupListView, 41, 1,
                            activity.displayMetrics2));
            activity.categoryPopupWindow.setWidth(activity.priceBtn.getWidth());
            activity.categoryPopupWindow.showAsDropDown(view);
        }

        activity.selectTopNavigation(view.getId());
    }
}
