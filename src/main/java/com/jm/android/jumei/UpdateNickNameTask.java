/*
 * Sends the activity's nickname, with platform, client version, source and site, through
 * requestHttps to the update-user-info endpoint, then reports to the activity's handler. 100 means
 * the reply carried a nickname, 200 follows result 405, and 300 covers any other failure. The text
 * to show is placed in JuMeiBaseActivity.enterSourceName first.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class UpdateNickNameTask implements Runnable {
    final ResetNickNameActivity activity;

    UpdateNickNameTask(ResetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", activity.nickname);
        params.put("platform", "android");
        // client_v and site are read from the httphead preferences, falling back to "3.174" and
        // "site" when unset.
        params.put(
                "client_v",
                activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString(
                        "client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                .getString("site", "site"));
        int resultCode = NetworkRequest.requestHttps(activity,
                ApiConfig.secureUrlDefault, "v1/account/updateuserinfo",
                params, activity.accountInfoHandler);
        // A finishing activity or a missing handler drops the outcome without posting.
        if ((activity.handler == null) || (activity == null)
                || (activity.isFinishing()))
            return;
        if (resultCode == 1) {
            JuMeiBaseActivity.enterSourceName = activity.accountInfoHandler.message;
            // A successful request whose reply has an empty nickname posts nothing, so the handler
            // receives no message.
            if (TextUtils.isEmpty(activity.accountInfoHandler.nickname))
                return;
            activity.handler.sendEmptyMessage(100);
            return;
        }
        if (resultCode == 405) {
            JuMeiBaseActivity.enterSourceName = activity.accountInfoHandler.message;
            activity.handler.sendEmptyMessage(200);
            return;
        }
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode,
                new StatSender(activity, resultCode, "v1/account/updateuserinfo"));
        activity.handler.sendEmptyMessage(300);
    }
}
