/*
 * Updates the phone captcha field's clear icon and background when its focus changes. The icon
 * shows only when the field has focus and holds text, while the background depends on focus alone.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener3 implements View.OnFocusChangeListener {
    final LoginAndRegisterActivity activity;

    PasswordFocusListener3(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!TextUtils.isEmpty(this.activity.phoneCaptchaInput.getText().toString()) && hasFocus) {
            this.activity.deleteCaptchaIcon.setVisibility(View.VISIBLE);
        } else {
            this.activity.deleteCaptchaIcon.setVisibility(View.GONE);
        }
        if (hasFocus) {
            this.activity.msgBgIcon.setBackgroundResource(DrawableRes.login_inputbox);
        } else {
            this.activity.msgBgIcon.setBackgroundResource(DrawableRes.login_inputbox_normal);
        }
    }
}
