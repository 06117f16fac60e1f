/*
 * Callback for the request served by imageCodeHandler in SubSetActivity. Each hook first copies
 * that handler's message into the shared static JuMeiBaseActivity.enterSourceName. The
 * load-started hook then posts 891 so handler44 can draw the image. The success and error hooks
 * show the message, or a fixed failure text when it is null or empty.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class SubSetImageCodeCallback extends TokenErrorHandler{
    final SubSetActivity activity;

    SubSetImageCodeCallback(SubSetActivity subSetActivity, Context baseActivity) {
        super(baseActivity);
        activity = subSetActivity;
    }

    @Override
    public void onSuccess(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.imageCodeHandler.message;
        // A null exception, or one marked as coming from cache, shows nothing, so only a
        // non-cached exception produces a message.
        if (null != exception && !exception.isFromCache()) {
            if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                activity.showMessage("获取数据失败");
            } else {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            }
        }

    }
    @Override
    public void onLoadStarted(LoadResult result) {
        JuMeiBaseActivity.enterSourceName = activity.imageCodeHandler.message;
        activity.handler44.sendMessage(activity.handler44.obtainMessage(891));
    }
    @Override
    public void showErrorDialog(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.imageCodeHandler.message;
        if (null != exception && !exception.isFromCache()) {
            if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                activity.showMessage("获取数据失败");
            } else {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            }
        }

    }
}
