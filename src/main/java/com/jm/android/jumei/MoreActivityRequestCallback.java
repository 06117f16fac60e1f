/*
 * Callback that forwards ad request outcomes to MoreActivity. It copies adHandler's message into
 * the shared enterSourceName and posts 1001 or 999 to messageHandler. When an error dialog is
 * shown, it also posts 444 to refreshHandler.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class MoreActivityRequestCallback extends TokenErrorHandler {
    final MoreActivity activity;

    MoreActivityRequestCallback(MoreActivity moreActivity, Context context) {
        super(context);
        activity = moreActivity;
    }

    @Override
    public void onSuccess(JmException e) {
        // 1001 and 999 match the cases in MoreActivityStatusHandler: 1001 hides the ad views, and
        // 999 refreshes the ad area.
        JuMeiBaseActivity.enterSourceName = activity.adHandler.message;
        activity.messageHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        JuMeiBaseActivity.enterSourceName = activity.adHandler.message;
        activity.messageHandler.sendEmptyMessage(999);
    }

    @Override
    public void showErrorDialog(JmException e) {
        // The base error dialog is shown first; 444 then makes the refresh handler show the stored
        // enterSourceName.
        super.showErrorDialog(e);
        activity.refreshHandler
                .sendEmptyMessage(444);
    }
}
