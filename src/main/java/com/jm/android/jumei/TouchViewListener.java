/*
 * Touch hook for the pull-down view that returns false for each event, so every event is reported
 * as not consumed.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumei.controls.PullDownView;

class TouchViewListener
        implements PullDownView.OnTouchViewListener {

    TouchViewListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }

    final SpecialTimeSaleActivity activity;
}
