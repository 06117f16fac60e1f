package com.jm.android.jumei;

/**
 * Started by a tap on the invoice title input: once the keyboard is up, the pay center scrolls to
 * the bottom (message 17) so the input stays in view.
 */
class SyncThread extends Thread {
    final SyncClickListener listener;

    SyncThread(SyncClickListener listener) {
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
