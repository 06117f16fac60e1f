/*
 * Connects a TokenErrorHandler to the pay center: onSuccess posts 602 and onLoadStarted posts 601
 * to the activity's handler31. There, 601 opens a pending mobile binding and 602 shows an error if
 * a bind is pending. Error dialogs are left to the base class.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class PayCenterRequestCallback extends TokenErrorHandler {
    final PayCenterActivity activity;

    PayCenterRequestCallback(PayCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException exception) {
        activity.handler31.sendMessage(activity.handler31.obtainMessage(602));
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        activity.handler31.sendMessage(activity.handler31.obtainMessage(601));
    }

    @Override
    public void showErrorDialog(JmException error) {
        super.showErrorDialog(error);
    }
}
