/*
 * Runnable that first hides the pay center's progress indicator, then opens the payment success
 * page.
 */
package com.jm.android.jumei;

class PayCenterReloadTask
implements Runnable {
    final GlobalPayCenterActivity activity;

    PayCenterReloadTask(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void run() {
        this.activity.hideProgress();
        this.activity.openPaySuccessPage();
    }
}
