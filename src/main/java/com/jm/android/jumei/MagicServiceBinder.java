/*
 * Binder handed to bound clients so they can reach the MagicBindService instance directly through
 * getService.
 */
package com.jm.android.jumei;

import android.os.Binder;

public class MagicServiceBinder extends Binder {
    final MagicBindService service;

    public MagicServiceBinder(MagicBindService service) {
        this.service = service;
    }

    MagicBindService getService() {
        return this.service;
    }
}
