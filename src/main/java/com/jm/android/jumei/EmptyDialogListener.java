package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class EmptyDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    EmptyDialogListener(SetActivity setactivity) {
        super();
        activity = setactivity;
    }

    /**
     * Does nothing, so this button leaves the settings unchanged.
     */
    @Override
    public void onClick() {
    }
}
