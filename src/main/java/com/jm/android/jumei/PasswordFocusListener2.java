/*
 * Focus listener that shows deleteUserNameButton only while the view is focused, userNameInput has
 * text and accountDirectiveView is shown, and swaps userBgIcon between its focused and normal
 * drawables.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener2 implements View.OnFocusChangeListener {
    final LoginAndRegisterActivity parent;

    PasswordFocusListener2(LoginAndRegisterActivity loginActivity) {
        this.parent = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(parent.userNameInput.getText().toString()) && hasFocus && parent.accountDirectiveView.isShown()) {
            parent.deleteUserNameButton.setVisibility(View.VISIBLE);
        } else {
            // GONE here removes the button from layout, whereas the text watcher hides it with
            // INVISIBLE.
            parent.deleteUserNameButton.setVisibility(View.GONE);
        }
        //输入框获得焦点改变背景色
        if (hasFocus) {
            parent.userBgIcon.setBackgroundResource(DrawableRes.login_inputbox);
        } else {
            parent.userBgIcon.setBackgroundResource(DrawableRes.login_inputbox_normal);
        }
    }
}
