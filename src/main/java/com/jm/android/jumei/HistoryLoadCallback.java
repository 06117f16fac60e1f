/*
 * TokenErrorHandler subclass that copies subscribeHandler's message onto the history activity's
 * keyword, and also its code in onLoadStarted. It then signals uiHandler: onSuccess sends 333,
 * onLoadStarted sends 111 and showErrorDialog sends 444.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class HistoryLoadCallback extends TokenErrorHandler {
    final HistoryActivity activity;

    HistoryLoadCallback(HistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException error) {
        this.activity.keyword = this.activity.subscribeHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // An empty or null message leaves the previous keyword in place instead of blanking it.
        if (!(this.activity.subscribeHandler.message == null || "".equals(this.activity.subscribeHandler.message))) {
            this.activity.keyword = this.activity.subscribeHandler.message;
        }
        // responseStatus is the value that message 111 checks for "40000" or "31500".
        this.activity.responseStatus = this.activity.subscribeHandler.code;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(111));
    }

    @Override
    public void showErrorDialog(JmException error) {
        this.activity.keyword = this.activity.subscribeHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }
}
