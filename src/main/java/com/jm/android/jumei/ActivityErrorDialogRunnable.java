/*
 * Shows the fixed account-error dialog through the static showDialogStatic helper, with one
 * confirm button wired to ActivityErrorDialogClickListener. ErrorDialogCallback posts it to the UI
 * thread for activities that are not a JuMeiBaseActivity.
 */
package com.jm.android.jumei;

import android.app.Activity;

import com.jm.android.net.AppConfig;

class ActivityErrorDialogRunnable implements Runnable {
    final Activity activity;
    final ErrorDialogCallback parent;

    ActivityErrorDialogRunnable(ErrorDialogCallback parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void run() {
        JuMeiBaseActivity.showDialogStatic(this.activity, AppConfig.tipTitle, "您的账号有误，请重新登陆或者联系小美", "确定", new ActivityErrorDialogClickListener(this), null, null);
    }
}
