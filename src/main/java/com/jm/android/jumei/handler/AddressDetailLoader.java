/*
 * Fetches one address by id over HTTPS on a background thread and reports it through an
 * OnJSONLoadListener. The AddressHandler it passes to NetworkRequest.requestHttps parses the reply
 * and resolves region names. Afterwards the status and the handler's code choose the callback,
 * which runs on the worker thread.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;
import android.content.Context;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址加载类目
 */

public class AddressDetailLoader {
    public static void loadDetail(final Activity activity, final OnJSONLoadListener listener,
            final String addressId) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("address_id", addressId);
                params.put("platform", "android");
                // Both header values come from the "httphead" preferences; site defaults to "site"
                // here, unlike the "bj" default in ActivityListLoader.
                params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("client_v", "3.174"));
                params.put("source", ApiConfig.currentSource);
                params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("site", "site"));

                // Built with the activity as context so the parse can open the local address
                // database.
                AddressHandler result = new AddressHandler(activity);
                int status = NetworkRequest.requestHttps(activity,ApiConfig.secureUrlDefault, "v1/address/detail",
                        params, result);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                // A delivered reply counts as loaded only when code is "0"; otherwise the server
                // message goes to onLoadError, and a failed request status goes to onLoadFailed.
                if (status == 1) {
                    String errorMsg = result.message;
                    if ("0".equals(result.code)) {
                        if (listener != null) {
                            listener.onJSONLoaded(result);
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoadError(errorMsg);
                        }
                    }
                } else {
                    String errorMsg = NetworkRequest.getErrorMessage(status, new StatSender(activity,
                            status, "v1/address/detail"));
                    if (listener != null) {
                        listener.onLoadFailed(errorMsg);
                    }
                }
            }
        });
        t.start();
    }
}
