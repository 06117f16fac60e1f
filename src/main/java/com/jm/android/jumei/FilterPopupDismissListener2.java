/*
 * When a filter popup is dismissed, fades coverView out, hides it and calls resetTabSelection.
 * This undoes the cover and tab state that FilterButtonClickListener2 sets when it opens a popup.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

class FilterPopupDismissListener2 implements PopupWindow.OnDismissListener {

    final BrandDiscountDetailActivity activity;

    FilterPopupDismissListener2(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // coverView 逐渐消失
        activity.coverView.startAnimation(AnimationUtils.loadAnimation(
                activity.appContext, R.anim.anim_fade_out));
        activity.coverView.setVisibility(View.GONE);
        activity.resetTabSelection();
    }
}
