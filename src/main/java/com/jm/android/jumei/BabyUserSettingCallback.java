/*
 * Applies the reply to a baby-user setting request for SetActivity. Every callback first hides the
 * progress view. Then it either applies the result or shows the exception message as a toast.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.net.AppPreferences;

/**
 * Applies the baby-user setting reply. The switch image and stored flag follow
 * extraSettingHandler's status.
 */
class BabyUserSettingCallback extends TokenErrorHandler {
    final SetActivity activity;

    BabyUserSettingCallback(SetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

	@Override
	public void onLoadStarted(LoadResult result) {
		activity.hideProgress();
		// Writing "1".equals keeps a null status on the off branch with no separate null check.
		if ("1".equals(activity.extraSettingHandler.status)) {
			activity.babyUserSwitch
					.setBackgroundResource(DrawableRes.set_switch_selected);
			AppPreferences.getInstance(activity).setBabyUser(true);
		} else {
			activity.babyUserSwitch
					.setBackgroundResource(DrawableRes.set_switch_normal);
			AppPreferences.getInstance(activity).setBabyUser(false);
		}

		// This runs on both branches, so the special-time data is marked for refresh whatever
		// status came back.
		AppPreferences.getInstance(activity).setSpecialTimeNeedRefresh(true);
	}

	@Override
	public void onSuccess(JmException exception) {
		activity.hideProgress();
		activity.showErrorToast(exception.getMessage());
	}
	
	@Override
	public void showErrorDialog(JmException exception) {
        activity.hideProgress();
        activity.showErrorToast(exception.getMessage());
	}
}
