/*
 * Load callback that forwards outcomes to MySubscriptionActivity's handler26 as message codes:
 * onLoadStarted posts 222, onSuccess posts 333, and showErrorDialog posts 444 after the base
 * class's dialog.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class SubscriptionLoadCallback extends TokenErrorHandler {
    final MySubscriptionActivity activity;

    SubscriptionLoadCallback(MySubscriptionActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException jmexception)
    {
        activity.handler26.sendMessage(activity.handler26.obtainMessage(333));
    }

    @Override
    public void onLoadStarted(LoadResult loadresult)
    {
        activity.handler26.sendMessage(activity.handler26.obtainMessage(222));
    }

    @Override
    public void showErrorDialog(JmException jmexception)
    {
        // The base class runs first, then 444 lets the handler show the error text.
        super.showErrorDialog(jmexception);
        activity.handler26.sendMessage(activity.handler26.obtainMessage(444));
    }
}
