/*
 * Negative-button listener for the verify dialog that reports an empty code to the caller.
 */
package com.jm.android.jumei.views;

import com.jm.android.jumei.controls.JuMeiDialog;

class VerifyCancelListener implements JuMeiDialog.OnClickListener{
	
	final VerifyCodeDialog dialog;
	final VerifyCodeListener callback;
	VerifyCancelListener(VerifyCodeDialog dialog, VerifyCodeListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	@Override
	public void onClick() {
		// The empty string goes through the same onCodeEntered callback as a typed code, so the
		// callback must treat it as a cancel.
		if (dialog.codeInput != null)
			callback.onCodeEntered("");
	}
}
