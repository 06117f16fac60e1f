/*
 * Receives token refresh outcomes: every message clears isRefreshingToken, and only what == 1
 * retries pending requests. That retry passes obj.toString(), so obj must not be null for code 1.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class TokenResultHandler extends Handler {
    final JuMeiBaseActivity activity;

    TokenResultHandler(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.isRefreshingToken = false;
        if (message.what == 1)
            TokenResultHandler.this.activity.retryPendingRequests(message.obj.toString());
    }
}
