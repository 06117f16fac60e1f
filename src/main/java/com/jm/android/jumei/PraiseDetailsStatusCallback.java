/*
 * Handles subscribe request outcomes for PraiseDetailsActivity. Each event copies
 * subscribeHandler's code and message into the static lastSourceName and enterSourceName. It then
 * posts 8 at load start, 444 on success and 555 for the error dialog. Because the statics are set
 * first, the UI thread sees the current response when it handles the message.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class PraiseDetailsStatusCallback extends TokenErrorHandler {
    final PraiseDetailsActivity activity;

    PraiseDetailsStatusCallback(PraiseDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        JuMeiBaseActivity.lastSourceName = this.activity.subscribeHandler.code;
        JuMeiBaseActivity.enterSourceName = this.activity.subscribeHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(8));
    }

    @Override
    public void onSuccess(JmException e) {
        JuMeiBaseActivity.lastSourceName = this.activity.subscribeHandler.code;
        JuMeiBaseActivity.enterSourceName = this.activity.subscribeHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }

    /**
     * Unlike ActiveListRequestCallback, this override does not call super, so only the 555 message
     * follows.
     */
    @Override
    public void showErrorDialog(JmException e) {
        JuMeiBaseActivity.lastSourceName = this.activity.subscribeHandler.code;
        JuMeiBaseActivity.enterSourceName = this.activity.subscribeHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(555));
    }
}
