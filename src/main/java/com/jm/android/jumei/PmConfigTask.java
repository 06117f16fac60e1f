/*
 * Fetches the recommend_category pmconfig with platform, client version, source channel and site,
 * parsing into a new PmConfigHandler. Success posts 108 with the handler as the message object, so
 * the UI thread receives the parsed config. Failure posts 109 with no payload.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;

import com.jm.android.jumei.handler.PmConfigHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PmConfigTask implements Runnable {
    final SpecialTimeSaleActivity activity;

    PmConfigTask(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PmConfigHandler handler = new PmConfigHandler(this.activity);
        Map<String, String> params = new HashMap();
        params.put("label", "recommend_category");
        params.put("platform", "android");
        // client_v comes from the httphead preferences and falls back to "3.174" when none is
        // stored.
        params.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.sourceChannel);
        // A missing stored site sends the literal "site". activity.uiHandler must be non-null,
        // because no finishing check guards it.
        params.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // Only a return of 1 counts as success, and the handler's own result is not checked.
        if (1 == NetworkRequest.getRequest(this.activity.context, ApiConfig.imageUrlDefault, "api/v1/common/pmconfig", params, handler)) {
            Message msg = this.activity.uiHandler.obtainMessage(108);
            msg.obj = handler;
            this.activity.uiHandler.sendMessage(msg);
            return;
        }
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(109));
    }
}
