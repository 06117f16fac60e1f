/*
 * Fetches guessed recommendations through the cached GET path and tells the activity's UI handler
 * whether it worked. The parameters carry the site when given, the encrypted uid, platform, client
 * version, source channel and, when present, the user tag. Parsed data goes into the shared
 * RecommendHandler instance and dataList, so the 227 message itself carries no data.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.RecommendHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.PasswordCipher;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GuessRecommendTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final boolean refresh;
    final String site;

    GuessRecommendTask(SpecialTimeSaleActivity activity, String site, boolean refresh) {
        this.activity = activity;
        this.site = site;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap();
        if (this.site != null) {
            params.put("site", this.site);
        }
        // If encryption throws, the trace is printed and uid stays empty, so the request still
        // goes out with an empty uid.
        PasswordCipher passwordCipher = new PasswordCipher("UID_CIPHER_KEY");
        String uid = "";
        try {
            uid = passwordCipher.encrypt(this.activity.httpPrefs.getString("uid", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("uid", uid);
        params.put("platform", "android");
        // "3.174" is sent only when httpPrefs holds no client_v.
        params.put("client_v", this.activity.httpPrefs.getString("client_v", "3.174"));
        params.put("source", ApiConfig.sourceChannel);
        String userTagId = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
        // A tag that is empty, missing or "0" is left out of the request.
        if (!(TextUtils.isEmpty(userTagId) || "0".equals(userTagId))) {
            params.put("user_tag_id", userTagId);
        }
        ArrayList<JsonCallback> dataList = new ArrayList();
        int result = NetworkRequest.requestCachedGet(this.activity, ApiConfig.imageUrlDefault, "api/v1/recommend/guess", params, RecommendHandler.getInstance(), dataList, this.refresh, 0L, false);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (1 == result) {
                Message msg = this.activity.uiHandler.obtainMessage();
                Bundle bundle = new Bundle();
                msg.what = 227;
                this.activity.uiHandler.sendMessage(msg);
                return;
            }
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "api/v1/recommend/guess"));
            // On failure the error text is stored in enterSourceName and 211 is posted.
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(211));
        }
    }
}
