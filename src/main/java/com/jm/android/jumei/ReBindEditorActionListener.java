/*
 * When the keyboard action fires on the field it is attached to, moves focus to the activity's
 * code field. It returns false, leaving the action unconsumed so default handling still runs.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class ReBindEditorActionListener implements TextView.OnEditorActionListener{

	final PayReBindMobile2Activity activity;
	
	ReBindEditorActionListener(PayReBindMobile2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.codeEdit.setFocusable(true);
        activity.codeEdit.requestFocus();
        return false;
	}
	
}
