package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.net.ReflectUtils;

/**
 * Answers the cancel of one subscription: a cancel the server accepted posts 223, which removes the
 * entry at cancelPosition; a refusal posts 333 and a failed request 444, both with the text left in
 * enterSourceName.
 */
class MySubscriptionCallback extends TokenErrorHandler {
    final MySubscriptionActivity activity;

    MySubscriptionCallback(MySubscriptionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        super.onLoadStarted(result);
        // An answer with a code other than "0" is the server refusing the cancel.
        if (result != null && result.key != null && ReflectUtils.getCode(result.key, -1) != 0) {
            JuMeiBaseActivity.enterSourceName = ReflectUtils.getError(result.key);
            activity.handler26.sendMessage(activity.handler26.obtainMessage(333));
            return;
        }
        activity.handler26.sendMessage(activity.handler26.obtainMessage(223));
    }

    @Override
    public void onSuccess(JmException exception) {
        super.onSuccess(exception);
        JuMeiBaseActivity.enterSourceName = exception.getErrorMessage();
        activity.handler26.sendMessage(activity.handler26.obtainMessage(333));
    }

    @Override
    public void showErrorDialog(JmException exception) {
        JuMeiBaseActivity.enterSourceName = exception.getErrorMessage();
        activity.handler26.sendMessage(activity.handler26.obtainMessage(444));
    }
}
