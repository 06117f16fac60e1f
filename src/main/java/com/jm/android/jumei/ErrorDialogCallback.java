package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;

import com.jm.android.net.LogInitializer;

/**
 * Shows the account error dialog on the UI thread of the given context.
 */
class ErrorDialogCallback implements LogInitializer {
    final JuMeiBaseActivity activity;

    ErrorDialogCallback(JuMeiBaseActivity paramJuMeiBaseActivity) {
        this.activity = paramJuMeiBaseActivity;
    }

    @Override
    public void init(Context paramContext) {
        // JuMeiBaseActivity is tested first because it is also an Activity and has its own dialog
        // method. Null or non-Activity contexts are ignored.
        if ((paramContext != null) && ((paramContext instanceof JuMeiBaseActivity))) {
            final JuMeiBaseActivity localJuMeiBaseActivity = (JuMeiBaseActivity)paramContext;
            localJuMeiBaseActivity.runOnUiThread(new ErrorDialogRunnable(this, localJuMeiBaseActivity));
            return;
        }
        if ((paramContext != null) && ((paramContext instanceof Activity))) {
            final Activity localActivity = (Activity)paramContext;
            localActivity.runOnUiThread(new ActivityErrorDialogRunnable(this, localActivity));
        }
    }
}
