/*
 * Background thread that asks the "mall/flagshipstore.json" API about a store label and hands
 * exactly one outcome runnable to the main thread. AdNavigator.loadFlagshipData starts it only
 * after checking the network and that the label is non-empty. The request fills a
 * FlagShipServerDataHandler. That handler goes to FlagshipSuccessTask on success, a
 * FlagshipErrorTask is posted on a bad result code, and a ToastTask with an error message is
 * posted on any other status.
 */
package com.jm.android.jumei.pojo;

import android.content.Context;
import android.os.Handler;

import com.jm.android.jumei.handler.FlagShipServerDataHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class FlagshipLoader extends Thread {
    final AdNavigator outer;
    final String label;
    final Context context;

    FlagshipLoader(AdNavigator outer, String label, Context context) {
        super();
        this.outer = outer;
        this.label = label;
        this.context = context;
    }

    @Override
    public void run() {
        FlagShipServerDataHandler handler = new FlagShipServerDataHandler();
        Map<String, String> uriParam = new HashMap<String, String>();
        uriParam.put("label", label);
        // The request runs synchronously on this thread, so handler is filled before status and
        // handler.result are read below.
        int status = NetworkRequest.getApi(context,
                "mall/flagshipstore.json", uriParam, handler);
        // Posting to the context's main looper keeps toasts and startActivity on the UI thread.
        Handler uiHandler = new Handler(context.getMainLooper());
        if (status == 1) {
            // Only status of 1 with handler.result of 1 reaches openFlagshipSearch.
            if (handler.result == 1) {
                uiHandler.post(new FlagshipSuccessTask(this, handler));
            } else {
                uiHandler.post(new FlagshipErrorTask(this));
            }
        } else {
            // getErrorMessage turns the failing status into the toast text and receives a
            // StatSender built with that status and the API path.
            String tips = NetworkRequest.getErrorMessage(status,
                    new StatSender(context, status, "mall/flagshipstore.json"));
            uiHandler.post(new ToastTask(this, tips));
        }
    }
}
