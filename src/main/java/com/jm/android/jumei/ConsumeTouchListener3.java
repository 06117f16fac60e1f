/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener3 implements View.OnTouchListener {
	final MoreCardPageActivity activity;

	ConsumeTouchListener3(MoreCardPageActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
