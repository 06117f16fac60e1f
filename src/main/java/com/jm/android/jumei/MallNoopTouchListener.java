/*
 * Returns false for every touch, so it never consumes an event and the view goes on to handle the
 * touch itself.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class MallNoopTouchListener implements View.OnTouchListener {
    final JuMeiMallActivity activity;

    MallNoopTouchListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return false;
    }
}
