/*
 * Tracks the bound sound service for MagicActivity. On connect, the binder is cast to
 * MagicServiceBinder to obtain the service. On disconnect, the reference is set to null, which
 * MagicHandler checks before releasing the player.
 */
package com.jm.android.jumei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MagicServiceConnection implements ServiceConnection {
    final MagicActivity activity;

    MagicServiceConnection(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.soundService = ((MagicServiceBinder) iBinder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.soundService = null;
    }
}
