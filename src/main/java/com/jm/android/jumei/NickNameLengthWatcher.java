/*
 * Caps the nickname in nameInput at 16 units, where each character counted by countChineseChars
 * adds one extra unit.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;

class NickNameLengthWatcher implements TextWatcher {
    final ResetNickNameActivity activity;

    NickNameLengthWatcher(ResetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable text = activity.nameInput.getText();
        String name = text.toString();
        int chineseCount = activity.countChineseChars(name);
        // Over the cap, only the last character is removed per call. For example, 10 characters
        // with 7 counted give 17, which is over 16, so one is trimmed.
        if (name.length() + chineseCount > 16)
            text.delete(-1 + text.length(), text.length());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int i, int j,
            int k) {
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int j, int k) {
    }
}
