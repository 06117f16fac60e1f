/*
 * Runnable that hides the pay center's progress indicator and then opens the payment success page,
 * in that order.
 */
package com.jm.android.jumei;

class PayCenterRefreshTask
implements Runnable {
    final GlobalPayCenterActivity activity;

    PayCenterRefreshTask(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void run() {
        this.activity.hideProgress();
        this.activity.openPaySuccessPage();
    }
}
