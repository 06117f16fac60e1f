/*
 * Handles focus for the detail field the same way as the other address fields, and on gaining
 * focus also asks the input method to show the keyboard.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DetailFocusListener implements View.OnFocusChangeListener {

	final WatchAddressActitvity activity;

	DetailFocusListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				if (activity.detailValue.getText().toString().length() == 0) {
					activity.detailValue.setHint("");
				} else if (activity.detailValue.getText().toString().length() > 0) {
					activity.editDeleteDetail.setVisibility(View.VISIBLE);
				}

				InputMethodManager imm = (InputMethodManager) activity.detailValue
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// When showSoftInput reports success, showSoftInputFromInputMethod is also called
				// with the field's window token; when it fails, toggleSoftInput is used instead.
				if (imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
					imm.showSoftInputFromInputMethod(
							activity.detailValue.getWindowToken(), 0);
				} else {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				// On losing focus, the hint comes back only when the text is empty, and the clear
				// button is hidden either way.
				if (activity.detailValue.getText().toString().length() == 0) {
					activity.detailValue.setHint("请输入详细信息");
				}
				activity.editDeleteDetail.setVisibility(View.INVISIBLE);
			}
	}
}
