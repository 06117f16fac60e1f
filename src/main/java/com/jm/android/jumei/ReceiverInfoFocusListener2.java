/*
 * Warns when the user focuses an input before choosing a receiver. On gaining focus, if the
 * user_info text is empty or at most 4 characters long ("abcd" counts), a titled tip asks them to
 * add receiver details first.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.net.AppConfig;

class ReceiverInfoFocusListener2 implements View.OnFocusChangeListener {
    final PayCenterActivity activity;

    ReceiverInfoFocusListener2(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view must be an EditText or the cast throws; losing focus never shows the tip.
        EditText editText = (EditText) view;
        TextView userInfoView = activity.findTextView(ViewIds.user_info);
        if ((userInfoView != null) && (editText != null)) {
            if ((hasFocus) && ((TextUtils.isEmpty(userInfoView.getText())) || (userInfoView.getText().toString().length() <= 4)))
                activity.showTitledMessage(activity, AppConfig.tipTitle, "您需要先添加收货人信息");
        }
    }
}
