/*
 * A ScrollView that passes scroll changes to one optional listener, leaves mostly horizontal drags
 * to its children, and swallows IllegalStateException during touch dispatch. The hidden flag is
 * only stored and read back.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class JuMeiScrollView extends ScrollView {
	private ScrollViewListener mScrollViewListener = null;
	private float m_xDistance, m_yDistance, m_xLast, m_yLast;
	private boolean hidden=false;
	
	public JuMeiScrollView(Context context) {
		super(context);
	}

	public JuMeiScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JuMeiScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		mScrollViewListener = scrollViewListener;
	}

	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(x, y, oldx, oldy);
		}
	}

	public interface ScrollViewListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_yDistance = m_xDistance = 0f;
			m_xLast = ev.getX();
			m_yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Distances add up over the whole gesture since ACTION_DOWN, so one sideways jitter
			// does not decide. Example: moves of (5,2) then (1,6) total 6 horizontal against 8
			// vertical, so super may still intercept.
			m_xDistance += Math.abs(curX - m_xLast);
			m_yDistance += Math.abs(curY - m_yLast);
			m_xLast = curX;
			m_yLast = curY;
			// Mostly horizontal movement: let the children handle it
			if (m_xDistance > m_yDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			super.dispatchTouchEvent(ev);
		} catch (IllegalStateException e) {
			
		}
		// The event counts as consumed whatever super returned, including after a swallowed
		// exception.
		return true;
	}
}
