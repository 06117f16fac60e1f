package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * Dismiss listener for the filter popups.
 * Fades out the cover view, hides it, and resets top navigation.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final BrandDiscountDetailSpringActivity activity;

    PopupDismissListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * Reverses the opening done by FilterButtonClickListener3. The cover fades and is hidden, and
     * the top navigation is reset.
     */
    @Override
    public void onDismiss() {
        activity.coverView.startAnimation(
                AnimationUtils.loadAnimation(activity.appContext, AnimRes.anim_fade_out));
        activity.coverView.setVisibility(View.GONE);
        activity.resetTopNavigation();
    }
}
