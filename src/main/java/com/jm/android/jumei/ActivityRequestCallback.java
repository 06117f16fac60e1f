/*
 * Relays request lifecycle events from the TokenErrorHandler base to the sale activity's UI
 * handler as message codes: 301 when loading starts, and 302 on both success and error.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ActivityRequestCallback extends TokenErrorHandler {
    final SpecialTimeSaleActivity activity;

    ActivityRequestCallback(SpecialTimeSaleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(LoadResult load) {
        // activity.uiHandler must be non-null whenever these callbacks fire.
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(301));
    }

    @Override
    public void onSuccess(JmException e) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(302));
    }

    @Override
    public void showErrorDialog(JmException e) {
        // Errors post the same 302 as success, so the receiver cannot tell them apart by the code
        // alone.
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(302));
    }
}
