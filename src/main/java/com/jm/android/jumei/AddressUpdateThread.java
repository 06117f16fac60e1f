/*
 * Runs on its own thread to fetch address data from the common address endpoint, then reports the
 * outcome to the activity's uiHandler. Request parameters come from the activity's httpPrefs, each
 * with a fixed fallback. A fresh AddressUpdateHandler is stored on the activity before the
 * request, so its parsed flag can be read once the request returns.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.AddressUpdateHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AddressUpdateThread extends Thread {
    final SpecialTimeSaleActivity activity;

    AddressUpdateThread(SpecialTimeSaleActivity specialTimeSaleActivity) {
        activity = specialTimeSaleActivity;
    }

    @Override
    public void run() {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("cts", activity.httpPrefs.getString("addressversion", "2"));
        extras.put("site", activity.httpPrefs.getString("site", "bj"));
        extras.put("platform", "android");
        extras.put("client_v", activity.httpPrefs.getString("client_v", "3.174"));
        extras.put("source", ApiConfig.sourceChannel);

        activity.addressUpdateHandler = new AddressUpdateHandler();
        int result = NetworkRequest.getRequest(activity.context, ApiConfig.imageUrlDefault, "api/v1/common/address", extras, activity.addressUpdateHandler);
        // Only a request result of 1 posts anything: message 17 when the handler's parsed flag is
        // 1, otherwise message 18. Any other result sends no message.
        if (1 == result) {
            if (1 == activity.addressUpdateHandler.parsed) {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(17));
            } else {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(18));
            }
        }
    }
}
