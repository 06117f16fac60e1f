/*
 * Dialog click that posts 9995 to SetActivity's handler. The handler then calls ProductLoader.load
 * with a null callback on its own thread.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ResetDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;

    ResetDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.handler.sendMessage(activity.handler.obtainMessage(9995));
    }
}
