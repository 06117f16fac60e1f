/*
 * Relays the wish handler's message to the activity's main handler for each request outcome. Each
 * callback first stores that message in the static enterSourceName. The success and error-dialog
 * callbacks then post message 11 with the text as obj, while the load-start callback posts a bare
 * message 10.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class CartMessageCallback extends TokenErrorHandler {
    final JuMeiBaseActivity activity;

    CartMessageCallback(JuMeiBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException exception) {
        String message = activity.addWishHandler.message;
        JuMeiBaseActivity.enterSourceName = activity.addWishHandler.message;
        // obtainMessage takes a pooled Message already addressed to this handler, so only obj has
        // to be filled in.
        Message msg = activity.mainHandler.obtainMessage(11);
        msg.obj = message;
        activity.mainHandler.sendMessage(msg);
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        JuMeiBaseActivity.enterSourceName = activity.addWishHandler.message;
        activity.mainHandler.sendEmptyMessage(10);
    }

    @Override
    public void showErrorDialog(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.addWishHandler.message;
        Message msg = activity.mainHandler.obtainMessage(11);
        msg.obj = activity.addWishHandler.message;
        activity.mainHandler.sendMessage(msg);
    }
}
