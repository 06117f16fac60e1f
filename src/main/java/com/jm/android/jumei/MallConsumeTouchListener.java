/*
 * Returns true for every touch, so the view it is set on consumes all touch events and they go no
 * further.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener implementation of JuMei Mall New Activity
 */
class MallConsumeTouchListener implements View.OnTouchListener {
    final JuMeiMallNewActivity activity;

    MallConsumeTouchListener(final JuMeiMallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return true;
    }
}
