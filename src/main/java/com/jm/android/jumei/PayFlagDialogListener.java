package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.net.ApiConfig;

class PayFlagDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    PayFlagDialogListener(SetActivity setactivity) {
        super();
        activity = setactivity;
    }

    @Override
    public void onClick() {
        ApiConfig.showPayFlag = false;
        // The flag is stored per user. For example, payUid 42 gives the key "showpay_flag42".
        activity.alarmPrefs.edit().putBoolean((new StringBuilder("showpay_flag")).append(activity.payUid).toString(), false).commit();
    }
}
