/*
 * Runs on a worker thread to load the signed-in user's account info over HTTPS for the personal
 * center screen. The response is parsed into the activity's accountInfo object. A text for the
 * user is left in the static JuMeiBaseActivity.enterSourceName, and then 222 (success) or 444
 * (failure) is posted to the activity's uiHandler, which reads that text.
 */
package com.jm.android.jumei;

import android.content.Context;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class AccountInfoTask implements Runnable {
    final PersonalCenterActivity activity;

    AccountInfoTask(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        // Client version and site come from the "httphead" preferences, with fixed defaults when a
        // key is missing.
        params.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        int resultCode = NetworkRequest.requestHttps(this.activity, ApiConfig.secureUrlDefault, "v1/account/info", params, this.activity.accountInfo);
        if ((this.activity.uiHandler == null) || (this.activity == null)) {
            return;
        }
        // No message is posted once the activity is finishing.
        if (this.activity.isFinishing()) {
            return;
        }
        if (resultCode == 1) {
            JuMeiBaseActivity.enterSourceName = this.activity.accountInfo.message;
            this.activity.uiHandler.sendEmptyMessage(222);
            return;
        }
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, "v1/account/info"));
        this.activity.uiHandler.sendEmptyMessage(444);
    }
}
