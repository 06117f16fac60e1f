/*
 * Dialog button handler that closes MagicSpecialPriductActivity when pressed, with no other
 * action.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class FinishSpecialProductListener implements JuMeiDialog.OnClickListener {
    final MagicSpecialPriductActivity activity;

    FinishSpecialProductListener(MagicSpecialPriductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
