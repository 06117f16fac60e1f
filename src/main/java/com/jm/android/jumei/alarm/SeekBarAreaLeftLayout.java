/*
 * RelativeLayout that keeps a press for itself when it lands more than 100 px from the left edge.
 * Its children only receive presses inside the leftmost 100 px.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SeekBarAreaLeftLayout extends RelativeLayout {

	public SeekBarAreaLeftLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBarAreaLeftLayout(Context context, AttributeSet attrs,
			int defStyle) {

		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean result = false;

		// Intercepting on ACTION_DOWN routes the whole gesture to this layout's own touch
		// handling. A press at x = 150 is kept, and one at x = 80 reaches the children.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > 100) {
			result = true;
		} else {
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}
}
