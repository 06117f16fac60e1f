/*
 * Turns the notification sound off. It resets the switch image and soundEnabled, stores sound_flag
 * as false, and reloads ApiConfig.soundOn from that preference.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.ApiConfig;

class SoundFlagDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    SoundFlagDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick() {
		activity.soundsSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
		activity.soundEnabled = false;

		activity.alarmPrefs.edit().putBoolean("sound_flag", false).commit();
		// The flag is read back after commit, so soundOn matches the stored value. The default of
		// true would apply only if the key were missing.
		ApiConfig.soundOn = activity.alarmPrefs.getBoolean("sound_flag", true);
		StatTracker.trackEvent(activity, "设置", "提示音", "开关", "关闭");
	}
}
