/*
 * Turns off push notifications when the dialog is confirmed. It stops the Baidu push service and
 * sets the switch image and sysEnabled to off. It also saves the choice in AppPreferences and
 * records the change with StatTracker.
 */
package com.jm.android.jumei;

import com.baidu.android.pushservice.PushManager;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.AppPreferences;

class PushDisableDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    PushDisableDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        PushManager.stopWork(activity.getApplicationContext());
        activity.sysSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        activity.sysEnabled = false;
        AppPreferences.getInstance(activity.context).setReceivePushMessage(false);
        StatTracker.trackEvent(activity, "设置", "接受通知", "开关",
				"关闭");
    }
}
