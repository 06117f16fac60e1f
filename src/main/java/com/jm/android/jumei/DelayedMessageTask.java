/*
 * Sleeps one second on whichever thread runs it, then sends 669 to uiHandler. If the sleep is
 * interrupted, the stack trace is printed and no message is sent.
 */
package com.jm.android.jumei;

class DelayedMessageTask implements Runnable {

    final BrandDiscountDetailActivity activity;

    DelayedMessageTask(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.uiHandler
                    .sendEmptyMessage(669);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
