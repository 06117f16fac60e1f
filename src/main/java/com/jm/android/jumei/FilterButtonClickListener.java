/*
 * Opens the drop-down for whichever of the four filter buttons was tapped. Before any popup shows,
 * the dimming cover fades in. Each popup's height comes from DropDownAdjuster, which gets the
 * popup's list or grid, the value 47, a column count and the screen's display metrics. The column
 * count is 1 for the brand and price lists and 2 for the category and effect grids. Afterwards
 * selectFilterButton marks the tapped button.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.jumei.tools.DropDownAdjuster;

class FilterButtonClickListener implements View.OnClickListener {
    final ProductListActivity activity;

    FilterButtonClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cover fades in and becomes visible before a popup shows.
        // FilterPopupDismissListener reverses this.
        this.activity.coverView.startAnimation(AnimationUtils.loadAnimation(this.activity.appContext, AnimRes.anim_fade_in));
        this.activity.coverView.setVisibility(View.VISIBLE);
        int id = view.getId();
        if (id == ViewIds.filter_brand_btn) {
            this.activity.brandPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(this.activity.brandListView, 47, 1, this.activity.displayMetrics));
            // Every popup opens 6 pixels up from its button's lower edge. The horizontal shift is
            // 0 for brand and price, -20 for category and -160 for effect.
            this.activity.brandPopup.showAsDropDown(view, 0, -6);
        } else if (id == ViewIds.filter_category_btn) {
            this.activity.categoryPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(this.activity.categoryGrid, 47, 2, this.activity.displayMetrics));
            this.activity.categoryPopup.showAsDropDown(view, -20, -6);
        } else if (id == ViewIds.filter_effect_btn) {
            this.activity.effectPopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(this.activity.effectGrid, 47, 2, this.activity.displayMetrics));
            this.activity.effectPopup.showAsDropDown(view, -160, -6);
        } else if (id == ViewIds.filter_price_btn) {
            this.activity.pricePopup.setHeight((int) DropDownAdjuster.computeDropDownHeight(this.activity.priceListView, 47, 1, this.activity.displayMetrics));
            this.activity.pricePopup.showAsDropDown(view, 0, -6);
        }
        // If the id matches none of the four buttons, the cover still shows and selectFilterButton
        // still runs with that id, but no popup opens.
        this.activity.selectFilterButton(view.getId());
    }
}
