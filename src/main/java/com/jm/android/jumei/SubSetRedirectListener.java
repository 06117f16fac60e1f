/*
 * On dialog click, opens SubSetActivity with phone set to false, but only when the subscription
 * code is "31500"; otherwise it does nothing.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class SubSetRedirectListener implements JuMeiDialog.OnClickListener {
	final PraiseActivity activity;

	SubSetRedirectListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick() {
		// subscribeHandler and its code must be non-null, since equals is called on the code.
		if (this.activity.subscribeHandler.code.equals("31500")) {
			Intent intent = new Intent(this.activity,
			        SubSetActivity.class);
			intent.putExtra("phone", false);
			this.activity.startActivity(intent);
		}
	}
}
