/*
 * Stops a field from being edited before receiver details exist. When it gains focus while the
 * user_info text is empty or at most 4 characters long, a tip is shown and focus is cleared.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.net.AppConfig;

class ReceiverInfoFocusListener
implements View.OnFocusChangeListener {
    final GlobalPayCenterActivity activity;

    ReceiverInfoFocusListener(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast requires this listener to be set only on EditText views.
        EditText editText = (EditText)view;
        TextView userInfoView = this.activity.findTextView(ViewIds.user_info);
        // For example, a user_info text of 4 characters still blocks editing, while 5 characters
        // let focus stay.
        if (userInfoView != null && editText != null && hasFocus && (TextUtils.isEmpty((CharSequence)userInfoView.getText()) || userInfoView.getText().toString().length() <= 4)) {
            this.activity.showTitledMessage(this.activity, AppConfig.tipTitle, "\u60a8\u9700\u8981\u5148\u6dfb\u52a0\u6536\u8d27\u4eba\u4fe1\u606f");
            editText.clearFocus();
        }
    }
}
