/*
 * Watches touches on a scrolling view. On every touch while the category layout is shown, it snaps
 * the brand pager. After the finger lifts, it starts polling the scroll position through
 * MallScrollCheckHandler. It returns false, so the view still handles the touch and scrolls
 * normally.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class MallScrollTouchListener implements View.OnTouchListener {
    final JuMeiMallActivity activity;
    /**
     * Holds the scroll position read by the previous poll; it starts at 0 and
     * MallScrollCheckHandler updates it.
     */
    int lastScrollY;
    int scrollMessageWhat;
    Handler scrollHandler;

    MallScrollTouchListener(final JuMeiMallActivity activity) {
        this.activity = activity;
        this.lastScrollY = 0;
        // A fixed what code marks the poll messages, so the check handler can tell them apart from
        // other messages.
        this.scrollMessageWhat = -9983761;
        this.scrollHandler = new MallScrollCheckHandler(this);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The snap runs for every action, including moves, whenever categoryLayout is not GONE.
        if (this.activity.categoryLayout.getVisibility() != View.GONE)
            this.activity.brandPager.snapToDestination();
        switch (motionEvent.getAction()) {
            default:
                break;
            case 1:
                // after the finger is lifted, poll the scroll position until it settles
                scrollHandler.sendMessageDelayed(
                        scrollHandler.obtainMessage(scrollMessageWhat, view), 5L);
        }
        return false;
    }
}
