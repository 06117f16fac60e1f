/*
 * Counts down, and on each tick posts a new BannerSlideTask to the activity's uiHandler, so the
 * banner moves on that handler's thread; finishing the count does nothing.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;

class BannerCountDownTimer extends CountDownTimer {

    final ActiveListActivity activity;

    public BannerCountDownTimer(ActiveListActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.uiHandler.post(new BannerSlideTask(this));
    }

}
