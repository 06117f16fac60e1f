/*
 * When the popup on ActiveListActivity closes, fades out and hides the page cover view, then
 * clears the filter selection.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

class ActiveListDismissListener implements PopupWindow.OnDismissListener {
    final ActiveListActivity activity;
    ActiveListDismissListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.pageCoverView.startAnimation(AnimationUtils
                .loadAnimation(activity.appContext,
                        R.anim.anim_fade_out));
        activity.pageCoverView.setVisibility(View.GONE);
        // This runs after the cover is hidden, on every dismiss, however the popup was closed.
        activity.clearFilterSelection();
    }
}
