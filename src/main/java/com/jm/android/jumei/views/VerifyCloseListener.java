/*
 * Closes the verify-code dialog when its close view is clicked.
 */
package com.jm.android.jumei.views;

import android.view.View;

class VerifyCloseListener implements View.OnClickListener{
	
	final VerifyCodeDialog dialog; 
	VerifyCloseListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}	
}
