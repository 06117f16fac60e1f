/*
 * Unbinds Sina. clearSinaPrefs blanks the token, remind-in value, expiry and uid in weiboPrefs,
 * and the switch is reset. sinaUserName is cleared before message 991, so the handler sets an
 * empty label.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class SinaUnbindDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    SinaUnbindDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        clearSinaPrefs();
        activity.sinaSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        activity.sinaUserName = "";
        activity.handler.sendMessage(activity.handler.obtainMessage(991));
        StatTracker.trackEvent(activity, "设置", "新浪微博", "绑定与解除", "解绑"); 
    }

    private void clearSinaPrefs()
    {
        // commit writes synchronously, so the blanked values are stored before onClick goes on.
        activity.weiboPrefs.edit().putString("SINA_ACCESS_TOKEN", "").putString("SINA_REMIND_IN", "").putLong("SINA_EXPIRES_IN", 0L).putString("SINA_UID", "").commit();
    }
}
