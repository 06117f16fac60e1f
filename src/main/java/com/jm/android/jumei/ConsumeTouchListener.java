/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and none pass through.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ShoppingBaseActivity activity;

    ConsumeTouchListener(ShoppingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
