/*
 * Performs a synchronous HTTPS request for the common dynamic configuration and reports the result
 * to a ShoppingBaseActivity. The parameters come from ApiConfig, the httphead preferences and the
 * user's IP, and a DynamicInitHandler bound to the activity parses the response. Status 1 sends
 * message 1 with the tag and marks the bottom data as loaded, and any other status sends message 0
 * and marks it as not loaded.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.DynamicInitHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;

class DynamicInitTask
        implements Runnable {
    final String tag;

    DynamicInitTask(ShoppingBaseActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void run() {
        DynamicInitHandler dynamicInitHandler = new DynamicInitHandler(activity);
        HashMap params = new HashMap();
        params.put("platform", "android");
        // Values missing from the httphead preferences fall back to the defaults written here.
        params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.source);
        params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
        params.put("user_ip", NetworkUtils.getUserIp(activity));
        if (1 == NetworkRequest.requestHttps(activity.getApplicationContext(), ApiConfig.apiHost, "v1/common/dynamic", params, dynamicInitHandler)) {
            // The tag travels as the message's obj.
            activity.handler.sendMessage(activity.handler.obtainMessage(1, tag));
            AppPreferences.getInstance(activity).setBottomDataSuccess(true);
            // firstResume follows the outcome and is true only after status 1.
            activity.firstResume = true;
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, tag));
            AppPreferences.getInstance(activity).setBottomDataSuccess(false);
            activity.firstResume = false;
        }
    }

    final ShoppingBaseActivity activity;
}
