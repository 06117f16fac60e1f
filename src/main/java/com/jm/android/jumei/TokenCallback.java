package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

/**
 * Reports the token request outcome to tokenHandler. what 1 means success and what 0 means
 * failure; obj carries tokenGrantType.
 */
class TokenCallback extends TokenErrorHandler {
    final JuMeiBaseActivity activity;

    TokenCallback(JuMeiBaseActivity paramJuMeiBaseActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramJuMeiBaseActivity;
    }

    @Override
    public void onSuccess(JmException paramJmException) {
        Log.i("cxtest", "token failed");
        ((JuMeiBaseActivity)this.activity).tokenHandler.obtainMessage(0).obj = TokenCallback.this.activity.tokenGrantType;
        ((JuMeiBaseActivity)this.activity).tokenHandler.sendMessage(((JuMeiBaseActivity)TokenCallback.this.activity).tokenHandler.obtainMessage(0));
    }

    @Override
    public void onLoadStarted(LoadResult paramLoadResult) {
        Log.i("cxtest", "token success");
        Message localMessage = ((JuMeiBaseActivity)this.activity).tokenHandler.obtainMessage(1);
        // The grant type goes with the success message so TokenResultHandler can retry pending
        // requests with it.
        localMessage.obj = TokenCallback.this.activity.tokenGrantType;
        ((JuMeiBaseActivity)this.activity).tokenHandler.sendMessage(localMessage);
    }

    @Override
    public void showErrorDialog(JmException paramJmException) {
        Log.i("cxtest", "token error");
        ((JuMeiBaseActivity)this.activity).tokenHandler.obtainMessage(0).obj = TokenCallback.this.activity.tokenGrantType;
        ((JuMeiBaseActivity)this.activity).tokenHandler.sendMessage(((JuMeiBaseActivity)TokenCallback.this.activity).tokenHandler.obtainMessage(0));
    }
}
