/*
 * Focus listener that switches passwordBgIcon between its focused and normal drawables and hides
 * deleteUserNameButton when the view gains focus while loginPasswordInput holds text.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final LoginAndRegisterActivity activity;

    PhoneFocusListener(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // There is no else branch: losing focus or an empty field leaves the button's visibility
        // unchanged.
        if (!TextUtils.isEmpty(activity.loginPasswordInput.getText().toString()) && hasFocus) {
            activity.deleteUserNameButton.setVisibility(View.INVISIBLE);
        }

        //输入框获得焦点改变背景色
        if (hasFocus) {
            activity.passwordBgIcon.setBackgroundResource(DrawableRes.login_inputbox);
        } else {
            activity.passwordBgIcon.setBackgroundResource(DrawableRes.login_inputbox_normal);
        }
    }
}
