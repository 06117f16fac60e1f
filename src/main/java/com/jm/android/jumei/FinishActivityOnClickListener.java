/*
 * Dialog button handler that closes MagicActivity when pressed, with no other action.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class FinishActivityOnClickListener implements JuMeiDialog.OnClickListener {
    final MagicActivity activity;

    FinishActivityOnClickListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
