/*
 * Background task that fetches magic_box/show.json from pltHost through a cached POST and reports
 * to activity.resultHandler. It sends message 5 carrying the parsed MagicListHandler when both the
 * request and its payload result equal 1, and message 6 otherwise, with enterSourceName set to the
 * text to show.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MagicBoxLoader implements Runnable {

    private final LoginAndRegisterActivity activity;

    MagicBoxLoader(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        MagicListHandler responseHandler = new MagicListHandler();
        Map<String, String> params = new HashMap<>();
        List<JsonCallback> callbacks = new ArrayList<>();
        int result = NetworkRequest.requestCachedPost(this.activity, NetworkConfig.pltHost,
                "magic_box/show.json", params, responseHandler, callbacks, false, 432000L, false);
        // No message is sent when resultHandler is null or the activity is finishing, and
        // enterSourceName is then left untouched.
        if (this.activity.resultHandler == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (result == 1) {
            // When the call fills callbacks, the first entry replaces the local handler and must
            // be a MagicListHandler or the cast throws; its result and message are the ones read
            // below.
            if (callbacks.size() > 0) {
                responseHandler = (MagicListHandler) callbacks.get(0);
            }

            JuMeiBaseActivity.enterSourceName = responseHandler.message;//请求返回的message
            // A request returning 1 whose payload result is not 1 still yields message 6, with the
            // server's message as the text.
            if (1 == responseHandler.result) {
                Message msg = new Message();
                msg.obj = responseHandler;
                msg.what = 5;
                this.activity.resultHandler.sendMessage(msg);
            } else {
                this.activity.resultHandler.sendMessage(this.activity.resultHandler
                        .obtainMessage(6));
            }
        } else {
            // On request failure the text comes from getErrorMessage, with a StatSender tagged
            // with this path.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                    new StatSender(this.activity.appContext, result, "magic_box/show.json"));
            this.activity.resultHandler.sendMessage(this.activity.resultHandler
                    .obtainMessage(6));
        }
    }

}
