/*
 * Unbinds QQ. It blanks the stored token, secret and user name in weiboPrefs and resets the
 * switch. qqUserName is cleared before message 992, so the handler writes an empty label.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class QqUnbindDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    QqUnbindDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.weiboPrefs.edit().putString("qq_access_token_secret", "").putString("qq_accesstoken", "").putString("qq_username", "").commit();

        activity.qqSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        activity.qqUserName = "";
        activity.handler.sendMessage(activity.handler.obtainMessage(992));

        StatTracker.trackEvent(activity, "设置", "腾讯微博", "绑定与解除", "解绑");
    }
}
