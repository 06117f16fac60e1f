/*
 * Ties the phone field's hint and clear button to focus. On focus, an empty field loses its hint
 * and non-empty text shows the clear button. On leaving, an empty field gets the hint back and the
 * clear button is always hidden.
 */
package com.jm.android.jumei;

import android.view.View;

class ContactFocusListener implements View.OnFocusChangeListener {

	final WatchAddressActitvity activity;

	ContactFocusListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				if (activity.phoneValue.getText().toString().length() == 0) {
					activity.phoneValue.setHint("");
				} else if (activity.phoneValue.getText().toString().length() > 0) {
					activity.editDeletePhone.setVisibility(View.VISIBLE);
				}
			} else {
				if (activity.phoneValue.getText().toString().length() == 0) {
					activity.phoneValue.setHint("请输入您的联系方式");
				}
				activity.editDeletePhone.setVisibility(View.INVISIBLE);
			}
	}
}
