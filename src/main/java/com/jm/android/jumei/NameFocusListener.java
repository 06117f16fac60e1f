/*
 * Ties the receiver name field's hint and clear button to focus. On focus, an empty field loses
 * its hint and non-empty text shows the clear button. On leaving, an empty field gets its hint
 * back and the button is always hidden.
 */
package com.jm.android.jumei;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {

	final WatchAddressActitvity activity;

	NameFocusListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				if (activity.receiveValue.getText().toString().length() == 0) {
					activity.receiveValue.setHint("");
				} else if (activity.receiveValue.getText().toString().length() > 0) {
					activity.editDeleteReceiver.setVisibility(View.VISIBLE);
				}
			} else {
				if (activity.receiveValue.getText().toString().length() == 0) {
					activity.receiveValue.setHint("请输入真实姓名");
				}
				activity.editDeleteReceiver.setVisibility(View.INVISIBLE);
			}
	}
}
