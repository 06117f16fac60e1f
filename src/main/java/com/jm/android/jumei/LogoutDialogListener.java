/*
 * Signs the user out from SetActivity when the dialog is confirmed. It resets the Sina and QQ
 * switches and clears their names, and it hides the logout row. Then it logs out, stores -1 as the
 * unpaid order count, and calls updateLoginState to refresh the screen.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class LogoutDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    LogoutDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick() {
		activity.sinaSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
		activity.sinaUsername.setText("");

		activity.qqSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
		activity.qqUsername.setText("");

		activity.logoutLayout.setVisibility(View.GONE);
		SetActivity.logout(activity.context);
		SpecialTimeSaleActivity.saveUnpaidOrderCount(activity.context, -1);
		activity.updateLoginState();
		StatTracker.trackEvent(activity, "设置", "登出账号", "确定退出");
	}
}
