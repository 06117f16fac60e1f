/*
 * Dialog click that only records a settings "cancel logout" event with StatTracker. It leaves the
 * login state unchanged.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class LogoutCancelListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    LogoutCancelListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(activity, "设置", "登出账号", "取消退出");
    }
}
