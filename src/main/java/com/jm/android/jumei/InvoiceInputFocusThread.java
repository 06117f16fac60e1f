package com.jm.android.jumei;

/**
 * Waits for the keyboard to open over the invoice title input, then has the pay center scroll to
 * the bottom (message 17) so the input stays in view.
 */
class InvoiceInputFocusThread extends Thread {
    final PayCenterActivity activity;

    InvoiceInputFocusThread(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
        activity.handler31.sendEmptyMessage(17);
    }
}
