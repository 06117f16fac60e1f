/*
 * UI-thread follow-up to a signing load error: it hides the progress indicator and opens the pay
 * status screen.
 */
package com.jm.android.jumei;

class AlipaySignFailedRunnable implements Runnable {
    final AlipaySignCallback outer;

    AlipaySignFailedRunnable(AlipaySignCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.hideProgress();
        outer.activity.openPayStatus();
    }
}
