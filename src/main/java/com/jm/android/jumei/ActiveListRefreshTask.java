/*
 * When getTopClassName() matches ActiveListActivity's class name (ignoring case), replaces the
 * activity's countDownTimer with a new BannerCountDownTimer (Long.MAX_VALUE, 5000) and starts it.
 * Otherwise it does nothing.
 */
package com.jm.android.jumei;

class ActiveListRefreshTask implements Runnable {
    final ActiveListActivity activity;

    ActiveListRefreshTask(ActiveListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if ("com.jm.android.jumei.ActiveListActivity".equalsIgnoreCase(this.activity.getTopClassName())) {
            // The old timer is cancelled before the field is overwritten.
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.cancel();
            }
            this.activity.countDownTimer = new BannerCountDownTimer(this.activity, Long.MAX_VALUE, 5000);
            this.activity.countDownTimer.start();
        }
    }
}
