/*
 * Loads the address list on a worker thread and hands the parsed result to the activity's
 * handler6. It adds the platform, client version, source and site to the activity's requestParams.
 * It parses the v1/address/addresses response into a new AddressListHandler. It then sends a
 * Message with that parser as obj: what 1 for server code "0", 2 for any other code, and 3 when
 * the request fails.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;

import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class AddressLoadRunnable2 implements Runnable {
    final DeliveryAddressActivity activity;
    AddressLoadRunnable2(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int result = 0;
        activity.requestParams.put("platform", "android");
        activity.requestParams.put("client_v",
                activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("client_v", "3.174"));
        activity.requestParams.put("source", ApiConfig.currentSource);
        activity.requestParams.put("site",
                activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("site", "site"));


        // A new parser for each load means each posted message carries its own result, not one
        // shared with a later load.
        AddressListHandler handler = new AddressListHandler(activity);


        result = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, "v1/address/addresses", activity.requestParams, handler);


        // Nothing is posted once the activity is finishing.
        if (activity.handler6 != null && activity != null && !activity.isFinishing()) {
            Message message = new Message();
            message.obj = handler;
            if (result == 1) {
                if ("0".equals(handler.code)) {
                    message.what = 1;
                    activity.handler6.sendMessage(message);
                } else {// 失败
                    message.what = 2;
                    activity.handler6.sendMessage(message);
                }
            } else { // 错误
                String errorMessage = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, "v1/address/addresses"));
                // On request failure the error text goes onto the parser itself, so the receiver
                // reads the message from obj in every case.
                handler.message = errorMessage;
                message.what = 3;
                activity.handler6.sendMessage(message);
            }
        }
    }
}
