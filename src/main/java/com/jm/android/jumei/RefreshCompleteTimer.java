/*
 * Countdown that closes MoreActivity's pull-to-refresh indicator when it finishes. Ticks do
 * nothing, and the activity is reached through the listener that created the timer.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;

class RefreshCompleteTimer extends CountDownTimer {
    final MoreActivityRefreshListener listener;

    RefreshCompleteTimer(MoreActivityRefreshListener moreActivityRefreshListener, long i, long j) {
        // MoreActivityRefreshListener passes 1000 ms in total with a 1 ms tick interval.
        super(i, j);
        listener = moreActivityRefreshListener;
    }

    @Override
    public void onFinish() {
        // Reaches pullDownView through listener.activity, so it closes the indicator of the screen
        // that started the refresh.
        listener.activity.pullDownView.notifyRefreshComplete();
    }

    @Override
    public void onTick(long l) {
    }
}
