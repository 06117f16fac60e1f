/*
 * Runs on the main looper after a successful flagship request and passes the filled handler to
 * AdNavigator.openFlagshipSearch, which reads its chineseName.
 */
package com.jm.android.jumei.pojo;

import com.jm.android.jumei.handler.FlagShipServerDataHandler;

class FlagshipSuccessTask implements Runnable {
    final FlagshipLoader loader;
    final FlagShipServerDataHandler handler;

    FlagshipSuccessTask(FlagshipLoader loader, FlagShipServerDataHandler handler) {
        this.loader = loader;
        this.handler = handler;
    }

    @Override
    public void run() {
        loader.outer.openFlagshipSearch(loader.context, handler);
    }
}
