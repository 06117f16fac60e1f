package com.jm.android.jumei;

/**
 * Started when the invoice box is checked: once the invoice details have been laid out, the pay
 * center scrolls to the bottom (message 17) to show them.
 */
class InvoiceCheckedThread extends Thread {
    final ToggleVisibilityCheckListener listener;

    InvoiceCheckedThread(ToggleVisibilityCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
        listener.activity.handler31.sendEmptyMessage(17);
    }
}
