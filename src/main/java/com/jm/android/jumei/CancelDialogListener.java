package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class CancelDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    CancelDialogListener(SetActivity setactivity) {
        super();
        activity = setactivity;
    }

    @Override
    public void onClick() {
    }
}
