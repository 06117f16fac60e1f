/*
 * Opens one of five filter drop-downs on an ActiveListActivity when its filter button is clicked.
 * Each click fades in the page cover, sizes the matching popup from its list or grid view through
 * DropDownAdjuster, and shows it anchored under the button. It then tells the activity which
 * button is now selected.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.jumei.tools.DropDownAdjuster;

class ActiveFilterClickListener implements View.OnClickListener {
    final ActiveListActivity activity;

    ActiveFilterClickListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cover is faded in for every click, including an id that matches no branch, and it
        // starts before any popup appears.
        activity.pageCoverView.startAnimation(AnimationUtils.loadAnimation(activity.appContext, AnimRes.anim_fade_in));
        activity.pageCoverView.setVisibility(View.VISIBLE);

        int viewId = v.getId();
        if (viewId == ViewIds.filter_hall_btn) {
            activity.hallPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(activity.hallListView, 47, 1, activity.displayMetrics));
            activity.hallPopup.showAsDropDown(v, 0, -6);
        } else if (viewId == ViewIds.filter_brand_btn) {
            activity.brandPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(activity.brandListView, 47, 1, activity.displayMetrics));
            activity.brandPopup.showAsDropDown(v, 0, -6);
        } else if (viewId == ViewIds.filter_category_btn) {
            // The third argument is 2 for the two grid-backed popups and 1 for the three
            // list-backed ones, and the float result is truncated to an int.
            activity.categoryPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(activity.categoryGridView, 47, 2, activity.displayMetrics));
            activity.categoryPopup.showAsDropDown(v, -20, -6);
        } else if (viewId == ViewIds.filter_effect_btn) {
            activity.effectPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(activity.effectGridView, 47, 2, activity.displayMetrics));
            // This popup is shifted further left than the others, at -160 against 0 or -20, while
            // all five share the same -6 vertical offset.
            activity.effectPopup.showAsDropDown(v, -160, -6);
        } else if (viewId == ViewIds.filter_price_btn) {
            activity.pricePopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(activity.priceListView, 47, 1, activity.displayMetrics));
            activity.pricePopup.showAsDropDown(v, 0, -6);
        }

        // This call comes after the popup branch and also runs for an unmatched id.
        activity.selectFilterButton(v.getId());
    }
}
