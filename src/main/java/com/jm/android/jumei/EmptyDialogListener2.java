/*
 * Dialog click listener that does nothing when clicked; the activity it holds is never read.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class EmptyDialogListener2 implements JuMeiDialog.OnClickListener {

    final WatchAddressActitvity activity;

    EmptyDialogListener2(WatchAddressActitvity actitvity) {
        activity = actitvity;
    }

    @Override
    public void onClick() {

    }
}
