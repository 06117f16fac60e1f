package com.jm.android.jumei;

/**
 * Runs on the UI thread of the screen that logged out: the cart and order badges are drawn again
 * from the stored counts, so nothing of the old account stays on the tab bar.
 */
class LogoutRunnable implements Runnable {
    final JuMeiBaseActivity activity;

    LogoutRunnable(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateCartBadge();
        activity.updateOrderBadge();
    }
}
