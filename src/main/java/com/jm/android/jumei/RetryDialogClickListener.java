/*
 * Confirm action of the dialog shown for code 622: it reloads the image verification code through
 * the activity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class RetryDialogClickListener implements JuMeiDialog.OnClickListener {
	final PayBindMobileHandler handler;

	RetryDialogClickListener(PayBindMobileHandler handler) {
		this.handler = handler;
	}

	public void onClick() {
		this.handler.activity.loadImgCode();
	}
}
