/*
 * Callback for the request served by bindinfoHandler in SubSetActivity; it does no UI work itself.
 * Each hook copies that handler's message into the static JuMeiBaseActivity.enterSourceName and
 * then posts to handler44: 222 when loading starts, 333 on success and 444 on error. The copy must
 * come first because the message cases read that static when they run.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class SubSetListCallback extends TokenErrorHandler {
    final SubSetActivity activity;

    SubSetListCallback(SubSetActivity subSetActivity, Context baseActivity) {
        super(baseActivity);
        activity = subSetActivity;
    }

    @Override
    public void onSuccess(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.bindinfoHandler.message;
        activity.handler44.sendMessage(activity.handler44.obtainMessage(333));
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        JuMeiBaseActivity.enterSourceName = activity.bindinfoHandler.message;
        activity.handler44.sendMessage(activity.handler44.obtainMessage(222));
    }

    @Override
    public void showErrorDialog(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.bindinfoHandler.message;
        activity.handler44.sendMessage(activity.handler44.obtainMessage(444));
    }
}
