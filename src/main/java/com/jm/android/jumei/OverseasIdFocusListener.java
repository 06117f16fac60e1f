/*
 * Ties the identity number field's hint and clear button to focus. On focus, an empty field loses
 * its hint and non-empty text shows the button. On leaving, an empty field gets its customs hint
 * back and the button is always hidden.
 */
package com.jm.android.jumei;

import android.view.View;

class OverseasIdFocusListener implements View.OnFocusChangeListener {

	final WatchAddressActitvity activity;

	OverseasIdFocusListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				if (activity.identityValue.getText().toString().length() == 0) {
					activity.identityValue.setHint("");
				} else if (activity.identityValue.getText().toString().length() > 0) {
					activity.idEditDelete.setVisibility(View.VISIBLE);
				}
			} else {
				if (activity.identityValue.getText().toString().length() == 0) {
					activity.identityValue.setHint("海关需对海外购物查验身份信息");
				}
				activity.idEditDelete.setVisibility(View.INVISIBLE);
			}
	}
}
