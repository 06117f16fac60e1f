/*
 * Swaps the background of the activity's smsBackground view between the highlighted input-box
 * drawable while the watched field has focus and the normal drawable after it loses focus.
 */
package com.jm.android.jumei;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final ResetPhonePasswordActivity activity;

    PasswordFocusListener(ResetPhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.smsBackground
                    .setBackgroundResource(DrawableRes.login_inputbox);
        else
            activity.smsBackground
                    .setBackgroundResource(DrawableRes.login_inputbox_normal);
    }
}
