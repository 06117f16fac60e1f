/*
 * Cancel button of the dialog shown when WeChat is missing: sets result 11 and finishes the share
 * activity without sharing.
 */
package com.jm.android.global.wxapi;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShareCancelListener implements JuMeiDialog.OnClickListener {
	final WXEntryActivity activity;
	ShareCancelListener(WXEntryActivity activity) {
		this.activity = activity;		
	}

	@Override
	public void onClick() {
		activity.setResult(11);
		activity.finish();
	}
}
