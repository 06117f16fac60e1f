/*
 * Runnable that requests v1/common/dynamic over HTTPS on BASE_H5_PAGE_DOMAIN, hands the response
 * to a DynamicInitHandler bound to the activity, and records in AppPreferences whether the request
 * returned 1.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.DynamicInitHandler;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class DynamicConfigLoader implements Runnable {
    final LoginAndRegisterActivity activity;

    DynamicConfigLoader(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        DynamicInitHandler handler = new DynamicInitHandler(this.activity);
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // client_v and site are read from the private httphead preferences; when a key is missing,
        // the literal defaults 3.174 and site are sent instead.
        params.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString
                ("client_v",
                        "3.174"));
        params.put("source", NetworkConfig.currentSource);
        params.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site",
                "site"));
        params.put("appfirstinstall", NetworkConfig.appFirstInstallFlag);
        params.put("user_ip", NetworkUtils.getUserIp(this.activity));
        // Only a return of exactly 1 counts as success; any other code stores false, so the flag
        // reflects the latest attempt.
        if (1 == NetworkRequest.requestHttps(this.activity.getApplicationContext(), NetworkConfig
                .BASE_H5_PAGE_DOMAIN, "v1/common/dynamic", params, handler)) {
            AppPreferences.getInstance(this.activity).setBottomDataSuccess(true);
        } else {
            AppPreferences.getInstance(this.activity).setBottomDataSuccess(false);
        }
    }

}
