/*
 * Runnable whose only action is calling hideProgress on the pay center activity when it runs.
 */
package com.jm.android.jumei;

class PayCenterLoadTask
implements Runnable {
    final GlobalPayCenterActivity activity;

    PayCenterLoadTask(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void run() {
        this.activity.hideProgress();
    }
}
