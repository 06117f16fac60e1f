/*
 * Callback for the submit order screen. Both success paths copy the bindinfoHandler message into
 * the shared static field and post to handler22, 333 from onSuccess and 601 from onLoadStarted,
 * while errors go to the base class dialog. SubmitOrderHandler shows the message for 333 and the
 * upgrade reminder for 601.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class SubmitOrderCallback extends TokenErrorHandler {
    final MagicSpecialBuySubmitOrderActivity activity;

    SubmitOrderCallback(MagicSpecialBuySubmitOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException response) {
        JuMeiBaseActivity.enterSourceName = this.activity.bindinfoHandler.message;
        this.activity.handler22.sendMessage(this.activity.handler22.obtainMessage(333));
    }

    @Override
    public void onLoadStarted(LoadResult response) {
        JuMeiBaseActivity.enterSourceName = this.activity.bindinfoHandler.message;
        this.activity.handler22.sendMessage(this.activity.handler22.obtainMessage(601));
    }

    @Override
    public void showErrorDialog(JmException error) {
        super.showErrorDialog(error);
    }
}
