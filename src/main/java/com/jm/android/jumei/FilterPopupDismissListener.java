package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * On popup dismiss, fades the cover out, hides it and clears the filter
 * selection.
 */
class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    final ProductListActivity activity;

    FilterPopupDismissListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.coverView.startAnimation(AnimationUtils.loadAnimation(this.activity.appContext, AnimRes.anim_fade_out));
        this.activity.coverView.setVisibility(View.GONE);
        this.activity.clearFilterSelection();
    }
}
