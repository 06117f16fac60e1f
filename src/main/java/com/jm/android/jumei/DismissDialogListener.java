/*
 * Dialog click listener that keeps a SetActivity reference. Its onClick does nothing.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class DismissDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    DismissDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
