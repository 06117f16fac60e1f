/*
 * Touch listener whose onTouch returns true for every event, so each touch counts as consumed and
 * the view's own touch handling never runs.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

/**
 * ConsumeTouchListener2 - 吞噬触摸事件监听器
 */
class ConsumeTouchListener2 implements View.OnTouchListener {
    final BrandDiscountNewActivity activity;

    ConsumeTouchListener2(BrandDiscountNewActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
