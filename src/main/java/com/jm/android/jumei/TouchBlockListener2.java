/*
 * Touch listener built with the activity; it stores the activity, but onTouch never reads it.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener2 implements View.OnTouchListener {

    TouchBlockListener2(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch so nothing beneath reacts
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }

    final SpecialTimeSaleActivity activity;
}
