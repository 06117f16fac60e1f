package com.jm.android.jumei;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * Runs when a filter popup closes.
 */
class GroupBuyingPopupDismissListener implements PopupWindow.OnDismissListener {
    final GroupBuyingActivity activity;

    GroupBuyingPopupDismissListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        // The page cover fades out and is set to GONE. Only then is the activity told the
        // popup was dismissed.
        this.activity.pageCoverView.startAnimation(AnimationUtils.loadAnimation(this.activity.context, R.anim.anim_fade_out));
        this.activity.pageCoverView.setVisibility(View.GONE);
        this.activity.resetFilterButtons();
    }
}
