package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that returns true for every event, so all touches on its view count as handled
 * and are not passed on.
 */
class TouchConsumeListener implements View.OnTouchListener {
    final GroupBuyingActivity activity;
    TouchConsumeListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
