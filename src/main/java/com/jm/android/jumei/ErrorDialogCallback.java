/*
 * LogInitializer whose init shows the account-error dialog on the UI thread of the Activity passed
 * as context. JuMeiBaseActivity instances get ErrorDialogRunnable and other activities get
 * ActivityErrorDialogRunnable. A null or non-Activity context does nothing, and the activity given
 * to the constructor is not used.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;

import com.jm.android.net.LogInitializer;

class ErrorDialogCallback implements LogInitializer {
    final JuMeiBaseActivity activity;

    ErrorDialogCallback(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void init(Context context) {
        if ((context != null) && ((context instanceof JuMeiBaseActivity))) {
            final JuMeiBaseActivity baseActivity = (JuMeiBaseActivity)context;
            baseActivity.runOnUiThread(new ErrorDialogRunnable(this, baseActivity));
            return;
        }
        if ((context != null) && ((context instanceof Activity))) {
            final Activity activity = (Activity)context;
            activity.runOnUiThread(new ActivityErrorDialogRunnable(this, activity));
        }
    }
}
