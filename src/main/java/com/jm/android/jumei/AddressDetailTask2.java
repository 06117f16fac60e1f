/*
 * Fetches one address's details over HTTPS from v1/address/detail and reports the outcome to the
 * activity's handler31 as a message. Its query parameters go into the activity's shared
 * requestParams map. The reply is parsed through a fresh AddressHandler stored on the activity.
 * The handler's message text is published through the static JuMeiBaseActivity.enterSourceName for
 * whoever handles the message. The result code comes back from the request call itself, so run()
 * waits for the whole exchange.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.AddressHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class AddressDetailTask2 implements Runnable {
    final PayCenterActivity activity;
    final String addressId;
    final boolean isDefaultAddress;

    AddressDetailTask2(PayCenterActivity activity, String addressId, boolean isDefaultAddress) {
        this.activity = activity;
        this.addressId = addressId;
        this.isDefaultAddress = isDefaultAddress;
    }

    @Override
    public void run() {
        activity.requestParams.put("address_id", this.addressId);
        activity.requestParams.put("platform", "android");
        // client_v and site come from the "httphead" preferences, falling back to "3.174" and
        // "site" when unset.
        activity.requestParams.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        activity.requestParams.put("source", ApiConfig.currentSource);
        activity.requestParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // A new handler replaces any earlier one before each request, so its code and message
        // reflect only this reply.
        activity.addressHandler = new AddressHandler(activity);
        int resultCode = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, "v1/address/detail", activity.requestParams, activity.addressHandler);
        // Nothing is posted and enterSourceName is left untouched once handler31 is null or the
        // activity is finishing.
        if ((activity.handler31 == null) || (activity == null) || (activity.isFinishing())) {
            return;
        }
        JuMeiBaseActivity.enterSourceName = activity.addressHandler.message;
        // Result code 1 with server code "0" posts 3102 for a default address or 3101 otherwise. A
        // non-"0" code, or any other result code, posts 3100.
        if (resultCode == 1) {
            if ("0".equals(activity.addressHandler.code)) {
                if (!isDefaultAddress) {
                    activity.handler31.sendMessage(activity.handler31.obtainMessage(3101));
                } else {
                    activity.handler31.sendMessage(activity.handler31.obtainMessage(3102));
                }
            } else {
                activity.handler31.sendMessage(activity.handler31.obtainMessage(3100));
            }
        } else {
            StatSender sender = null;
            // On a failed request, the text from NetworkRequest.getErrorMessage is used only when
            // the handler left no message; the StatSender is built only in that case.
            if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                sender = new StatSender(activity, resultCode, "v1/address/detail");
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, sender);
            }
            activity.handler31.sendMessage(activity.handler31.obtainMessage(3100));
        }
    }
}
