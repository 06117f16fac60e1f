/*
 * Bind-info callback for GlobalOrderRepayActivity that copies bindInfoHandler's message into
 * JuMeiBaseActivity.enterSourceName and then posts a code to uiHandler. onSuccess posts 602 and
 * onLoadStarted posts 601. GlobalOrderRepayHandler treats 601 as verification needed and 602 as an
 * error message.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class RepayUserInfoCallback extends com.jm.android.jumei.tools.TokenErrorHandler {
    final GlobalOrderRepayActivity activity;

    RepayUserInfoCallback(GlobalOrderRepayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.bindInfoHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(602));
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        JuMeiBaseActivity.enterSourceName = activity.bindInfoHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(601));
    }
}
