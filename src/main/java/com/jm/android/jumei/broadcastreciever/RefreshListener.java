package com.jm.android.jumei.broadcastreciever;

/**
 * Notified when a network connection is available.
 */
public interface RefreshListener {
    /**
     * Called on each received broadcast while an active network is connected.
     */
    public void refresh();
}
