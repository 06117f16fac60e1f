/*
 * Keeps CaptchaView's delete button in step with focus on the captcha input. The button shows only
 * while the input has focus and holds text, and is hidden otherwise.
 */
package com.jm.android.jumei.views;

import android.text.TextUtils;
import android.view.View;

class CaptchaFocusListener implements View.OnFocusChangeListener {
    final CaptchaView captchaView;

    CaptchaFocusListener(CaptchaView v) {
        this.captchaView = v;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (TextUtils.isEmpty(this.captchaView.captchaInput.getText()
                .toString()) || !hasFocus) {
            this.captchaView.deleteButton.setVisibility(View.GONE);
        } else {
            this.captchaView.deleteButton.setVisibility(View.VISIBLE);
        }
    }

}
