/*
 * Consumes every touch on the filter-empty layout it is set on, because onTouch always returns
 * true.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class FilterEmptyTouchListener implements View.OnTouchListener {

	FilterEmptyTouchListener(SearchPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	final SearchPagerAdapter adapter;
}
