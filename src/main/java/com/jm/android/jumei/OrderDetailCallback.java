/*
 * Callback tied to the activity's detailHandler that turns each outcome into a numbered message on
 * the activity's uiHandler: onLoadStarted posts 1, onSuccess posts 2, and showErrorDialog posts 3
 * after the inherited error handling runs. Each first copies detailHandler's message into the
 * static enterSourceName, so the ui handler can read the server text when it processes the
 * message.
 */
package com.jm.android.jumei;

class OrderDetailCallback extends com.jm.android.jumei.tools.TokenErrorHandler {
    final com.jm.android.jumei.OrderDetailNewActivity activity;

    OrderDetailCallback(final com.jm.android.jumei.OrderDetailNewActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
        return;
    }

    @Override
    public void onSuccess(com.jm.android.core.image.JmException jmException) {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.detailHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(2));
        return;
    }

    @Override
    public void onLoadStarted(com.jm.android.cache.model.LoadResult loadResult) {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.detailHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(1));
        return;
    }

    @Override
    public void showErrorDialog(com.jm.android.core.image.JmException jmException) {
        super.showErrorDialog(jmException);
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.detailHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(3));
        return;
    }
}
