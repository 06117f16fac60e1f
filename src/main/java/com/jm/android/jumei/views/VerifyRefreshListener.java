/*
 * Refresh-button listener that loads a new verification image into the dialog's image view.
 */
package com.jm.android.jumei.views;

import android.view.View;

class VerifyRefreshListener implements View.OnClickListener{
	
	final VerifyCodeDialog dialog; 
	VerifyRefreshListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.loadCodeImage(dialog.codeImage);
	}	
}
