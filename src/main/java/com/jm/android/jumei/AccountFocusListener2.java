/*
 * Updates the phone-number field's clear icon and input-box background when that field gains or
 * loses focus. It reads and changes the activity's views directly and keeps no state of its own.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

class AccountFocusListener2 implements View.OnFocusChangeListener {
    final LoginAndRegisterActivity activity;

    AccountFocusListener2(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The clear icon shows only when the field has focus and holds text. The background set in
        // this branch is then replaced by the focus-only check below, so focus alone decides it.
        if (!TextUtils.isEmpty(this.activity.phoneInput.getText().toString()) && hasFocus) {
            this.activity.deletePhoneIcon.setVisibility(View.VISIBLE);
            this.activity.phoneBgIcon.setBackgroundResource(DrawableRes.login_inputbox);
        } else {
            this.activity.deletePhoneIcon.setVisibility(View.GONE);
            this.activity.phoneBgIcon.setBackgroundResource(DrawableRes.login_inputbox_normal);
        }
        if (hasFocus) {
            this.activity.phoneBgIcon.setBackgroundResource(DrawableRes.login_inputbox);
        } else {
            this.activity.phoneBgIcon.setBackgroundResource(DrawableRes.login_inputbox_normal);
        }
    }
}
