/*
 * Background task that fetches the signed-in account's details over HTTPS into
 * activity.accountInfo. It stores the server message in the static
 * JuMeiBaseActivity.enterSourceName. On a success code with account code "0", it copies the mobile
 * number onto the activity and posts 223 to refreshHandler. MoreActivityHandler's 223 case then
 * reads those same activity fields.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AccountInfoLoader implements Runnable {
    final MoreActivity activity;

    AccountInfoLoader(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void run() {
        // The endpoint path is kept on activity.nickname because that field is what gets passed as
        // the request path below.
        activity.nickname = "v1/account/info";
        // request parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        // client_v and site both come from the "httphead" preferences, with fixed fallbacks when a
        // key is unset.
        params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                .getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put(
                "site",
                activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site",
                        "site"));

        int code = NetworkRequest.requestHttps(activity,
                ApiConfig.secureUrlDefault, activity.nickname,
                params, activity.accountInfo);
        // Nothing is posted once the activity is finishing, so a closing screen gets no update.
        if (activity.refreshHandler != null && activity != null
                && !activity.isFinishing()) {

            if (code == 1) {
                JuMeiBaseActivity.enterSourceName = activity.accountInfo.message;
                // Only account code "0" posts 223. A null mobile leaves the previous mobileNumber
                // in place.
                if ("0".equals(activity.accountInfo.code)) {
                    if (activity.accountInfo.mobile != null) {
                        activity.mobileNumber = activity.accountInfo.mobile;
                    }
                    activity.refreshHandler.sendMessage(activity.refreshHandler
                            .obtainMessage(223));
                }
            }
        }
    }
}
