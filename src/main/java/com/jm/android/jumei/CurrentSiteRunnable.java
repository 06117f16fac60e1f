/*
 * Fetches the current site from config/current_site.json on a worker thread, parsing into the
 * activity's siteHandler. It sends an empty parameter map, then notifies the activity's handler
 * with what 0.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class CurrentSiteRunnable implements Runnable {
    final CitySelectItemClickListener listener;
    CurrentSiteRunnable(CitySelectItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int result;
        Map<String, String> requestParams = new HashMap<String, String>();
        result = NetworkRequest.getApi(listener.activity, "config/current_site.json", requestParams,
                listener.activity.siteHandler);
        // Nothing is sent once the activity is finishing.
        if (listener.activity.handler != null && listener.activity != null
                && !listener.activity.isFinishing()) {
            Message message;
            // Success, server failure and request failure all send the same code 0, so the
            // receiver cannot tell them apart by what. Whether a site came back shows only in
            // siteHandler.
            if (result == 1) {
                if (1 == listener.activity.siteHandler.result) {
                    message = listener.activity.handler
                            .obtainMessage(0);
                    listener.activity.handler.sendMessage(message);
                } else { // 失败
                    message = listener.activity.handler
                            .obtainMessage(0);
                    listener.activity.handler.sendMessage(message);
                }
            } else { // 错误
                message = listener.activity.handler
                        .obtainMessage(0);
                listener.activity.handler.sendMessage(message);
            }
        }
    }
}
