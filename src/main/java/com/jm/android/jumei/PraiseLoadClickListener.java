/*
 * Handles the load button: a quick repeat tap shows a wait toast, otherwise the upgrade dialog
 * opens.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PraiseLoadClickListener implements View.OnClickListener {
	final PraiseActivity activity;

	PraiseLoadClickListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		// Views of any other type skip the quick-click check and always open the dialog.
		if (v instanceof UnableQuickClickTextView
		        && ((UnableQuickClickTextView) v).isQuickClick()) {
			this.activity.showErrorToast("正在提交，不要心急哟");
			return;
		} else {
			this.activity.showUpgradeDialog();
			return;
		}
	}
}
