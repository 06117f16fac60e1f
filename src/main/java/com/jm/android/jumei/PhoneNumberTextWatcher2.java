/*
 * Adjusts the notify-mobile field's padding as its text changes. Left padding is always 6.7, and
 * bottom padding is 2.7 when the field has text and 4.7 when it is empty.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;

import com.jm.android.net.NetworkUtils;

class PhoneNumberTextWatcher2
implements TextWatcher {
    final GlobalPayCenterActivity activity;

    PhoneNumberTextWatcher2(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the Editable argument; only afterTextChanged has a
        // body.
        if (this.activity.notifyMobileEdit.getText().toString().length() > 0) {
            this.activity.notifyMobileEdit.setPadding(NetworkUtils.dip2px(this.activity, 6.7f), 0, 0, NetworkUtils.dip2px(this.activity, 2.7f));
            return;
        }
        this.activity.notifyMobileEdit.setPadding(NetworkUtils.dip2px(this.activity, 6.7f), 0, 0, NetworkUtils.dip2px(this.activity, 4.7f));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
