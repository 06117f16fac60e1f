/*
 * Focus listener that shows regPasswordVisibleToggle only when the view gains focus while
 * phonePasswordInput already holds text, and swaps regPasswordBgIcon between its focused and
 * normal input-box drawables.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginAndRegisterActivity activity;

    AccountFocusListener(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus or an empty field hides the toggle with INVISIBLE, so it keeps its layout
        // space.
        if (!TextUtils.isEmpty(activity.phonePasswordInput.getText().toString()) && hasFocus) {
            activity.regPasswordVisibleToggle.setVisibility(View.VISIBLE);
        } else {
            activity.regPasswordVisibleToggle.setVisibility(View.INVISIBLE);
        }
        //输入框获得焦点改变背景色
        if (hasFocus) {
            activity.regPasswordBgIcon.setBackgroundResource(DrawableRes.login_inputbox);
        } else {
            activity.regPasswordBgIcon.setBackgroundResource(DrawableRes.login_inputbox_normal);
        }
    }
}
