/*
 * Callback whose outcomes feed RepayHandler's mobile-binding steps: onLoadStarted posts 601 and
 * onSuccess posts 602, each after copying bindinfoHandler's message into enterSourceName.
 * showErrorDialog only runs the inherited handling and posts nothing, so RepayHandler gets neither
 * code on that path.
 */
package com.jm.android.jumei;

class RepayCallback extends com.jm.android.jumei.tools.TokenErrorHandler {
    final com.jm.android.jumei.OrderRepayActivity activity;

    RepayCallback(final com.jm.android.jumei.OrderRepayActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
        return;
    }

    @Override
    public void onSuccess(com.jm.android.core.image.JmException jmException) {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.bindinfoHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(602));
        return;
    }

    @Override
    public void onLoadStarted(com.jm.android.cache.model.LoadResult loadResult) {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.bindinfoHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(601));
        return;
    }

    @Override
    public void showErrorDialog(com.jm.android.core.image.JmException jmException) {
        super.showErrorDialog(jmException);
        return;
    }
}
