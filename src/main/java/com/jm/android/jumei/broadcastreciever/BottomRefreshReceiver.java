/*
 * Calls the listener's refresh() when any broadcast arrives while the device has an active,
 * connected network; with no connection or no listener the broadcast is ignored.
 */
package com.jm.android.jumei.broadcastreciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BottomRefreshReceiver extends BroadcastReceiver {
    private RefreshListener listener = null;
    private Context context = null;

    public BottomRefreshReceiver(Context context, RefreshListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the context passed to the constructor, not the one given to onReceive, so that
        // context must not be null.
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (null != listener) {
                listener.refresh();
            }
        }
    }
}
