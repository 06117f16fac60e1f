/*
 * Loads the magic-box list and reports the outcome to the router's handler as a message. What 0
 * carries the parsed MagicListHandler, what 1 carries that handler's message text, and what 2
 * carries an error text.
 */
package com.jm.android.jumei.tools;

import android.os.Message;

import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MagicBoxLoader implements Runnable {
    final SchemeRouter router;

    MagicBoxLoader(SchemeRouter schemeRouter) {
        this.router = schemeRouter;
    }

    @Override
    public void run() {
        MagicListHandler handler = new MagicListHandler();
        HashMap<String, String> hashMap = new HashMap<>();
        List<JsonCallback> arrayList = new ArrayList<>();
        // Returns a status code, and only 1 counts as a completed request. The empty map sends no
        // parameters.
        int result = NetworkRequest.requestCachedPost(this.router.context, ApiConfig.webApiUrl, "magic_box/show.json", hashMap, handler, arrayList, false, 3600L, false);
        if (result == 1) {
            if (arrayList.size() > 0) {
                handler = (MagicListHandler) arrayList.get(0);
            }
            Message message;
            // A completed request can still report failure in its body, and only a handler.result
            // of 1 is success.
            if (1 == handler.result) {
                message = this.router.handler.obtainMessage(0);
                message.obj = handler;
                this.router.handler.sendMessage(message);
                return;
            }
            message = this.router.handler.obtainMessage(1);
            message.obj = handler.message;
            this.router.handler.sendMessage(message);
            return;
        }
        // Any status other than 1 comes here, and it is turned into text for the message.
        String errorMessage = NetworkRequest.getErrorMessage(result, new StatSender(this.router.context, result, "magic_box/show.json"));
        Message message = this.router.handler.obtainMessage(2);
        message.obj = errorMessage;
        this.router.handler.sendMessage(message);
    }
}
