/*
 * Shows the account-error dialog through the JuMeiBaseActivity's own showDialog, with one confirm
 * button handled by ErrorDialogClickListener. ErrorDialogCallback posts it to the UI thread.
 */
package com.jm.android.jumei;

import com.jm.android.net.AppConfig;

class ErrorDialogRunnable implements Runnable {
    final JuMeiBaseActivity activity;
    final ErrorDialogCallback parent;

    ErrorDialogRunnable(ErrorDialogCallback parent, JuMeiBaseActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showDialog(this.activity, AppConfig.tipTitle, "您的账号有误，请重新登陆或者联系小美", "确定", new ErrorDialogClickListener(this), null, null);
    }
}
