/*
 * Dialog click handler that finishes the updater's activity; ApkUpdater.showErrorDialog uses it as
 * the confirm action.
 */
package com.jm.android.jumei.tools;

import com.jm.android.jumei.controls.JuMeiDialog;

class FinishClickListener implements JuMeiDialog.OnClickListener{
	final ApkUpdater updater;
	FinishClickListener(ApkUpdater apkUpdater){
		this.updater = apkUpdater;
	}
	@Override
	public void onClick() {
		updater.activity.finish();
	}

}
