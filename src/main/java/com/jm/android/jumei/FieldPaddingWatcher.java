/*
 * Adjusts the notification mobile field's padding as its text changes. Once the field holds any
 * text, the bottom padding drops from 4.7dp to 2.7dp; the left padding stays 6.7dp. Only the
 * after-change callback does any work.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;

import com.jm.android.net.NetworkUtils;

class FieldPaddingWatcher implements TextWatcher {
    final PayCenterActivity activity;

    FieldPaddingWatcher(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The field's own text is checked, not the Editable argument; the two match only while
        // this watcher is attached to mobileNotifyInput.
        if (activity.mobileNotifyInput.getText().toString().length() > 0) {
            activity.mobileNotifyInput.setPadding(NetworkUtils.dip2px(this.activity, 6.7F), 0, 0, NetworkUtils.dip2px(this.activity, 2.7F));
        } else
            activity.mobileNotifyInput.setPadding(NetworkUtils.dip2px(this.activity, 6.7F), 0, 0, NetworkUtils.dip2px(this.activity, 4.7F));
    }
}
