/*
 * Runs on the UI thread after the signing load fails: it hides progress, then opens the pay status
 * screen.
 */
package com.jm.android.jumei;

class AlipaySignErrorRunnable implements Runnable {
    final AlipaySignCallback outer;

    AlipaySignErrorRunnable(AlipaySignCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.hideProgress();
        outer.activity.openPayStatus();
    }
}
