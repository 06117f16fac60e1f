/*
 * Callback for the request served by sendCodeHandler in SubSetActivity. Each hook stores that
 * handler's message in JuMeiBaseActivity.enterSourceName before posting to handler44, so the
 * message is in place when the case runs.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class SubSetSubmitCallback extends TokenErrorHandler{
    final SubSetActivity activity;

    SubSetSubmitCallback(SubSetActivity subSetActivity, Context baseActivity) {
        super(baseActivity);
        activity = subSetActivity;
    }

    @Override
    public void onSuccess(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.sendCodeHandler.message;
        activity.handler44.sendMessage(activity.handler44.obtainMessage(333));
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        JuMeiBaseActivity.enterSourceName = activity.sendCodeHandler.message;
        // Load start posts 224, which shows the message and finishes with result 1001. Errors post
        // 666, which checks the code for the image code case.
        activity.handler44.sendMessage(activity.handler44.obtainMessage(224));
    }

    @Override
    public void showErrorDialog(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.sendCodeHandler.message;
        activity.handler44.sendMessage(activity.handler44.obtainMessage(666));
    }
}
