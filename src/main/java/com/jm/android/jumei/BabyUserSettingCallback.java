package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.net.AppPreferences;

/**
 * Applies the baby-user setting reply. The switch image and stored flag follow
 * babySettingHandler's status.
 */
class BabyUserSettingCallback extends TokenErrorHandler {
    final SetActivity activity;

    BabyUserSettingCallback(SetActivity setactivity, Context context) {
        super(context);
        activity = setactivity;
    }

	@Override
	public void onSuccess(LoadResult result) {
		activity.dismissProgressDialog();
		// Only status "1" counts as enabled. A null or any other value turns it off.
		if ("1".equals(activity.babySettingHandler.status)) {
			activity.babySwitch
					.setBackgroundResource(DrawableRes.set_switch_selected);
			AppPreferences.getInstance(activity).setBabyUser(true);
		} else {
			activity.babySwitch
					.setBackgroundResource(DrawableRes.set_switch_normal);
			AppPreferences.getInstance(activity).setBabyUser(false);
		}

		// Set on both outcomes, so the special-time list reloads with the new setting.
		AppPreferences.getInstance(activity).setSpecialTimeNeedRefresh(true);
	}

	@Override
	public void onFailure(JmException exception) {
		activity.dismissProgressDialog();
		activity.showError(exception.getMessage());
	}
	
	@Override
	public void showErrorDialog(JmException exception) {
        activity.dismissProgressDialog();
        activity.showError(exception.getMessage());
	}
}
