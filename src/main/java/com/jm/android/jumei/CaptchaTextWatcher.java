/*
 * Keeps deleteCaptchaIcon visible exactly while the watched text is non-empty, checking the full
 * length on every change.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon while the SMS code field holds text.
 */
class CaptchaTextWatcher implements TextWatcher {
    final LoginAndRegisterActivity activity;

    CaptchaTextWatcher(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE rather than INVISIBLE, so the icon gives up its layout space while the text is
        // empty; clearing back to zero characters hides it again.
        if (s.length() > 0) {
            activity.deleteCaptchaIcon.setVisibility(View.VISIBLE);
        } else {
            activity.deleteCaptchaIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
