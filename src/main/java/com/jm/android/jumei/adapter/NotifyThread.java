/*
 * Thread that only posts message 26, so the adapter's handler refreshes its sale rule holders.
 */
package com.jm.android.jumei.adapter;

class NotifyThread extends Thread {
    final DealAdapter owner;

    NotifyThread(final DealAdapter owner) { this.owner = owner; }
    
    @Override
    public void run() {
        super.run();
        owner.handler.sendEmptyMessage(26);
    }
}
