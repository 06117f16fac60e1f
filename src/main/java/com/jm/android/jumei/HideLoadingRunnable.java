/*
 * AlipaySignCallback posts this to the UI thread to hide the progress indicator before the payment
 * thread starts.
 */
package com.jm.android.jumei;

class HideLoadingRunnable implements Runnable {
    final AlipaySignCallback outer;

    HideLoadingRunnable(AlipaySignCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.hideProgress();
    }
}
