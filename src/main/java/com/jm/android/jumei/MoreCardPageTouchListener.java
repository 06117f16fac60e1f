/*
 * Touch listener for the pull-down view that returns false for every event, leaving each touch
 * unconsumed.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumei.controls.PullDownView;

class MoreCardPageTouchListener implements PullDownView.OnTouchViewListener {
    final MoreCardPageActivity activity;

    MoreCardPageTouchListener(MoreCardPageActivity moreCardPageActivity) {
        activity = moreCardPageActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
