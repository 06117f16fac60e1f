/*
 * Follows the same flow as BrandDetailRequestCallback: every callback copies
 * favouriteHandler.message into enterSourceName first, and onSuccess and showErrorDialog send 444.
 * The one difference is that onLoadStarted sends 666 instead of 555 when favouriteHandler.success
 * is true.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class BrandDetailRequestRetryCallback extends TokenErrorHandler {

    final BrandDiscountDetailActivity activity;

    BrandDetailRequestRetryCallback(BrandDiscountDetailActivity activity, Context c) {
        super(c);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException e) {
        activity.enterSourceName = activity.favouriteHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        activity.enterSourceName = activity.favouriteHandler.message;
        // When success is false, only enterSourceName changes and no message is queued.
        if (activity.favouriteHandler.success) {
            activity.uiHandler.sendMessage(activity.uiHandler
                    .obtainMessage(666));
        }
    }

    @Override
    public void showErrorDialog(JmException jme) {
        // The inherited error handling runs before the message text is copied and 444 is sent.
        super.showErrorDialog(jme);
        activity.enterSourceName = activity.favouriteHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
    }
}
