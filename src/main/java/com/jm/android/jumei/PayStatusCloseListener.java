/*
 * Closes the payment status screen by finishing PaySatatusActivity when the attached view is
 * clicked.
 */
package com.jm.android.jumei;

import android.view.View;

class PayStatusCloseListener implements View.OnClickListener{

	final PaySatatusActivity activity;
	
	PayStatusCloseListener(PaySatatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
