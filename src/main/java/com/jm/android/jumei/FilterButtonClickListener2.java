/*
 * Opens the filter dropdown that belongs to the tapped button. It fades in coverView, then picks
 * one of three popups by view id: hall_btn opens priceHallPopup, category_btn opens
 * priceBrandPopup and price_btn opens priceCategoryPopup. For that popup it logs a stat event,
 * sizes the height from its list view, matches the button's width and anchors it below the tapped
 * view. updateTabState runs for every id, so an unmatched id still shows the cover and updates
 * tabs but opens no popup. FilterPopupDismissListener2 performs the reverse steps.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.DropDownAdjuster;

class FilterButtonClickListener2 implements View.OnClickListener {

    final BrandDiscountDetailActivity activity;

    FilterButtonClickListener2(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // coverView 逐渐冒现
        activity.coverView.startAnimation(AnimationUtils.loadAnimation(
                activity.appContext, R.anim.anim_fade_in));
        activity.coverView.setVisibility(View.VISIBLE);
        if (v.getId() == R.id.hall_btn) {
            StatTracker.trackEvent(activity, "名品特卖", "会场导航筛选按钮点击");
            // The height is computed by DropDownAdjuster from the popup's list view and
            // displayMetrics2, then cast to int, which drops any fraction.
            activity.priceHallPopup
                    .setHeight((int) DropDownAdjuster.computeDropDownHeight(
                            activity.priceHallListView, 41, 1,
                            activity.displayMetrics2));
            // Width and height are set before showAsDropDown because PopupWindow applies them when
            // it is shown; the dropdown then spans the button that opened it.
            activity.priceHallPopup.setWidth(activity.hallButton.getWidth());
            activity.priceHallPopup.showAsDropDown(v);
        } else if (v.getId() == R.id.category_btn) {
            StatTracker.trackEvent(activity, "名品特卖", "分类筛选按钮点击");
            activity.priceBrandPopup
                    .setHeight((int) DropDownAdjuster.computeDropDownHeight(
                            activity.priceBrandListView, 41, 1,
                            activity.displayMetrics2));
            activity.priceBrandPopup.setWidth(activity.categoryButton
                    .getWidth());
            activity.priceBrandPopup.showAsDropDown(v);
        } else if (v.getId() == R.id.price_btn) {
            StatTracker.trackEvent(activity, "名品特卖", "价格筛选按钮点击");
            activity.priceCategoryPopup
                    .setHeight((int) DropDownAdjuster.computeDropDownHeight(
                            activity.priceCategoryListView, 41, 1,
                            activity.displayMetrics2));
            activity.priceCategoryPopup.setWidth(activity.priceButton
                    .getWidth());
            activity.priceCategoryPopup.showAsDropDown(v);
        }
        // Runs after whichever branch was taken and gets the raw view id, including ids that match
        // no branch.
        activity.updateTabState(v.getId());
    }
}
