/*
 * Token request callback that reports to activity.tokenHandler. onLoadStarted posts message 1 with
 * tokenGrantType as obj. onSuccess and showErrorDialog both post message 0, so onSuccess is
 * handled here as a failure path.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class TokenCallback extends TokenErrorHandler {
    final JuMeiBaseActivity activity;

    TokenCallback(JuMeiBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException exception) {
        Log.i("cxtest", "token failed");
        this.activity.tokenHandler.obtainMessage(0).obj = TokenCallback.this.activity.tokenGrantType;
        this.activity.tokenHandler.sendMessage(TokenCallback.this.activity.tokenHandler.obtainMessage(0));
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        Log.i("cxtest", "token success");
        // A message whose what is 1, with the grant type in obj, is the case TokenResultHandler
        // retries pending requests on.
        Message message = this.activity.tokenHandler.obtainMessage(1);
        message.obj = TokenCallback.this.activity.tokenGrantType;
        this.activity.tokenHandler.sendMessage(message);
    }

    @Override
    public void showErrorDialog(JmException exception) {
        Log.i("cxtest", "token error");
        this.activity.tokenHandler.obtainMessage(0).obj = TokenCallback.this.activity.tokenGrantType;
        this.activity.tokenHandler.sendMessage(TokenCallback.this.activity.tokenHandler.obtainMessage(0));
    }
}
