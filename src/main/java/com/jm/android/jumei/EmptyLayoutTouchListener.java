/*
 * Swallows every touch on the view it is attached to: onTouch always returns true, so the event is
 * consumed there.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class EmptyLayoutTouchListener implements View.OnTouchListener {

	EmptyLayoutTouchListener(SearchPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	final SearchPagerAdapter adapter;
}
