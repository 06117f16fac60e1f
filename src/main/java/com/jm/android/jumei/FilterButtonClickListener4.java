/*
 * Click handler shared by the four filter buttons of the group-buying screen. It fades in a cover
 * over the page, sizes and opens the drop-down popup that belongs to the tapped button, and then
 * tells the activity which filter is selected. Each popup's height comes from
 * computeDropDownHeight, given its list or grid, 47, 1 for the list views or 2 for the grid views,
 * and the display metrics.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.jumei.tools.DropDownAdjuster;

class FilterButtonClickListener4 implements View.OnClickListener {
    final GroupBuyingActivity activity;
    FilterButtonClickListener4(GroupBuyingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.pageCoverView.startAnimation(AnimationUtils.loadAnimation(this.activity.context, AnimRes.anim_fade_in));
        this.activity.pageCoverView.setVisibility(View.VISIBLE);
        // An id that matches none of the four buttons opens no popup, but the cover is still shown
        // and updateFilterSelection still runs.
        int id = view.getId();
        if(id == ViewIds.filter_brand_btn) {
            this.activity.brandPopup.setHeight((int)DropDownAdjuster.computeDropDownHeight(this.activity.brandListView, 47, 1, this.activity.displayMetrics));
            this.activity.brandPopup.showAsDropDown(view, 0, -6);
        } else if(id == ViewIds.filter_category_btn) {
            this.activity.categoryPopup.setHeight((int)DropDownAdjuster.computeDropDownHeight(this.activity.categoryGridView, 47, 2, this.activity.displayMetrics));
            // Horizontal offsets of 0, -20 and -160 pixels shift each popup from its anchor, while
            // the vertical -6 is the same for all four.
            this.activity.categoryPopup.showAsDropDown(view, -20, -6);
        } else if(id == ViewIds.filter_effect_btn) {
            this.activity.effectPopup.setHeight((int)DropDownAdjuster.computeDropDownHeight(this.activity.effectGridView, 47, 2, this.activity.displayMetrics));
            this.activity.effectPopup.showAsDropDown(view, -160, -6);
        } else if(id == ViewIds.filter_price_btn) {
            this.activity.pricePopup.setHeight((int)DropDownAdjuster.computeDropDownHeight(this.activity.priceListView, 47, 1, this.activity.displayMetrics));
            this.activity.pricePopup.showAsDropDown(view, 0, -6);
        }

        this.activity.updateFilterSelection(view.getId());
    }
}
