/*
 * Gesture callbacks that drive a WheelView. A touch down stops any running scroll, a drag scrolls
 * the wheel directly, and a fling starts the wheel's scroller, whose steps the wheel's animation
 * messages then apply.
 */
package com.jm.android.jumei.alarm;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener{

    final WheelView wheel;

    WheelGestureListener(WheelView wheel){
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean needJustify = false;
        if (wheel.isScrollingPerformed) {
            wheel.scroller.forceFinished(true);
            wheel.clearMessages();
            needJustify = true;
            System.out.println("isScrollingPerformed = " + wheel.isScrollingPerformed);
        }
        return needJustify;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        wheel.startScrolling();
        wheel.scrollBy((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // The fling starts from the wheel's absolute offset; for example, item 3 with item height
        // 40 and offset 10 gives 3*40+10 = 130.
        wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight()
                + wheel.scrollingOffset;
        // A cyclic wheel gets practically unbounded limits; otherwise the range runs from 0 to the
        // item count times the item height.
        int maxY = wheel.isCyclic ? Integer.MAX_VALUE : (wheel.adapter
                .getItemsCount() * wheel.getItemHeight());
        int minY = wheel.isCyclic ? -maxY : 0;
        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0,
                0, minY, maxY);
        // Message 0 marks a fling, so justify runs once the scroller finishes.
        wheel.setNextMessage(0);
        return true;
    }

}
