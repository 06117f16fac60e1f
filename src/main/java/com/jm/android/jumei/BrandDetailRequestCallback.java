/*
 * Turns the outcome of a request whose parsed response sits in the activity's favouriteHandler
 * into uiHandler messages. Each callback first copies favouriteHandler.message into
 * enterSourceName, so whoever handles the message can read that text. onLoadStarted then sends 555
 * when favouriteHandler.success is true, while onSuccess and showErrorDialog send 444.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class BrandDetailRequestCallback extends TokenErrorHandler {

    final BrandDiscountDetailActivity activity;

    BrandDetailRequestCallback(BrandDiscountDetailActivity activity, Context c) {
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
        // When success is false, onLoadStarted sends no message at all and only enterSourceName is
        // updated.
        if (activity.favouriteHandler.success) {
            activity.uiHandler.sendMessage(activity.uiHandler
                    .obtainMessage(555));
        }
    }

    @Override
    public void showErrorDialog(JmException jme) {
        // The inherited error handling runs before favouriteHandler.message is read and 444 is
        // queued.
        super.showErrorDialog(jme);
        activity.enterSourceName = activity.favouriteHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
    }
}
