/*
 * Turns the outcome of a request into messages on BrandDiscountDetailActivity's uiHandler.
 * onLoadStarted reads likeCheckHandler, which must already be non-null and hold the parsed
 * response when it runs.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

/**
 * Reports the like check: 15 when likeCheckHandler.hasResult is "1", and 444 from onSuccess and from
 * the error dialog.
 */
class BrandDetailFilterCallback extends TokenErrorHandler {

    /**
     * Source of uiHandler and likeCheckHandler; the callback keeps this reference for as long as
     * it lives.
     */
    final BrandDiscountDetailActivity activity;

    BrandDetailFilterCallback(BrandDiscountDetailActivity activity, Context c) {
        super(c);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException e) {
        // onSuccess receives a JmException, and its message is the same 444 that the error path
        // sends.
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        if ("1".equals(activity.likeCheckHandler.hasResult)) {
            activity.uiHandler.sendMessage(activity.uiHandler
                    .obtainMessage(15));
        }
    }

    @Override
    public void showErrorDialog(JmException jme) {
        // The inherited error handling runs first, and 444 is queued only after it returns.
        super.showErrorDialog(jme);
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
    }
}
