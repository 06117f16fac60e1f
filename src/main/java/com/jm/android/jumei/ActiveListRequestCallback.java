/*
 * Relays load-callback events from a TokenErrorHandler to ActiveListActivity by posting message
 * codes on its uiHandler. The start event posts 554 only when likeCheckHandler.hasResult is "1".
 * Success posts 444, and so does the error dialog after the base class has handled it.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ActiveListRequestCallback extends TokenErrorHandler {
    final ActiveListActivity activity;

    ActiveListRequestCallback(ActiveListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // The literal comes first in the comparison, so a null hasResult skips the post instead of
        // throwing.
        if ("1".equals(this.activity.likeCheckHandler.hasResult)) {
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(554));
        }
    }

    @Override
    public void onSuccess(JmException e) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }

    @Override
    public void showErrorDialog(JmException e) {
        super.showErrorDialog(e);
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }
}
