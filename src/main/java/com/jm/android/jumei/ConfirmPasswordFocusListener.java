/*
 * Swaps the background of the activity's passwordBackground view between the highlighted input-box
 * drawable while the watched field has focus and the normal drawable once it loses focus.
 */
package com.jm.android.jumei;

import android.view.View;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final ResetPhonePasswordActivity activity;

    ConfirmPasswordFocusListener(ResetPhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.passwordBackground
                    .setBackgroundResource(DrawableRes.login_inputbox);
        else
            activity.passwordBackground
                    .setBackgroundResource(DrawableRes.login_inputbox_normal);
    }
}
