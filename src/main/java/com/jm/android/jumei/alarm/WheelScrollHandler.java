/*
 * Animation step for the wheel's scroller: each message advances the scroller, scrolls the wheel
 * by the change since the last step and reposts the same message until the scroller finishes.
 */
package com.jm.android.jumei.alarm;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{

    final WheelView wheel;

    WheelScrollHandler(WheelView wheel){
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        int delta = wheel.lastScrollY - currY;
        wheel.lastScrollY = currY;
        if (delta != 0) {
            wheel.scrollBy(delta);
        }
        // Within one pixel of the target, the scroller is stopped so that the loop ends.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            currY = wheel.scroller.getFinalY();
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            wheel.animationHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheel.justify();
        } else {
            wheel.finishScrolling();
        }
    }

}
