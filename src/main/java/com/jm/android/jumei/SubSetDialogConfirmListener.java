package com.jm.android.jumei;

import android.app.Activity;

import com.jm.android.jumei.controls.JuMeiDialog;

class SubSetDialogConfirmListener implements JuMeiDialog.OnClickListener {
    final SubSetActivity activity;

    SubSetDialogConfirmListener(SubSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // A live static instance takes the confirm action. Without one, this activity finishes
        // with RESULT_OK.
        if (SubSetActivity.currentInstance != null) {
            SubSetActivity.currentInstance.onConfirm();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
