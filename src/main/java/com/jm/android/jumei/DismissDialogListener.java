package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class DismissDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    DismissDialogListener(SetActivity setactivity) {
        super();
        activity = setactivity;
    }

    @Override
    public void onClick() {
    }
}
