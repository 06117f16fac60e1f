/*
 * OK-button listener for the verify dialog: it passes the typed code to the caller, or stops with
 * a prompt when the input is blank.
 */
package com.jm.android.jumei.views;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.controls.JuMeiDialog;

class VerifyConfirmListener implements JuMeiDialog.OnClickListener{
	
	final VerifyCodeDialog dialog;
	final VerifyCodeListener callback;
	VerifyConfirmListener(VerifyCodeDialog dialog, VerifyCodeListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public void onClick() {
		if (dialog.codeInput != null) {
			// Blank input shows the "please enter the code" toast and returns, so the callback
			// never gets an empty code from this button.
			if (TextUtils.isEmpty(dialog.codeInput.getText().toString())){
				Toast.makeText(dialog.activity, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The text is read again here, untrimmed, so leading or trailing spaces reach the
			// callback.
			callback.onCodeEntered(dialog.codeInput.getText().toString());
		}
			
	}
}
