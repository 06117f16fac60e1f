/*
 * Returns false for every touch, so each event passes on to the view's own handling instead of
 * being consumed.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class MallPassThroughTouchListener implements View.OnTouchListener {
    final JuMeiMallActivity activity;

    MallPassThroughTouchListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return false;
    }
}
