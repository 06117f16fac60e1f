/*
 * RelativeLayout that keeps a press for itself unless it lands in the rightmost 100 px, mirroring
 * SeekBarAreaLeftLayout for the opposite side.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SeekBarAreaRightLayout extends RelativeLayout {

	public SeekBarAreaRightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBarAreaRightLayout(Context context, AttributeSet attrs,
			int defStyle) {

		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean result = false;

		// The limit depends on the current width. At a width of 720 px, a press at x = 600 is
		// intercepted, and one at x = 650 reaches the children.
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getX() < (this.getWidth() - 100)) {
			result = true;
		} else {
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}
}
