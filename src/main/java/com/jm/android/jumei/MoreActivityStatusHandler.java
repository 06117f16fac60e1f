/*
 * Handler for MoreActivity's ad area: 999 refreshes it, and 1001 hides the ad content and both
 * divider lines. Progress is hidden first, and nothing else runs once the activity is destroyed.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MoreActivityStatusHandler extends Handler {
    final MoreActivity activity;

    MoreActivityStatusHandler(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();

        // The destroyed check comes after hideProgress, so progress is cleared even for late
        // messages.
        if (activity.isDestroyed) {
            return;
        }
        switch (msg.what) {
        case 999:
            activity.refreshAdArea();
            break;

        case 1001:
            activity.adContent.setVisibility(View.GONE);
            activity.adTopLine.setVisibility(View.GONE);
            activity.adBottomLine.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

}
