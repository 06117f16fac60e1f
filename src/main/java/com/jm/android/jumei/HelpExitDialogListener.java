/*
 * Confirm callback for a help-screen JuMeiDialog that asks ActivityManagerTool to exit the app,
 * then finishes the help activity itself.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.tools.ActivityManagerTool;

class HelpExitDialogListener implements JuMeiDialog.OnClickListener {
    final HelpActivity activity;

    HelpExitDialogListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onClick() {
        ActivityManagerTool.getInstance().exitApp();
        this.activity.finish();
        this.activity.finish();
    }
}
