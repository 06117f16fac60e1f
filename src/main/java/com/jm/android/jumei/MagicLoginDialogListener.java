/*
 * Dismisses the activity's login dialog and opens LoginAndRegisterActivity for a result, so the
 * result comes back tagged with request code 14723.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class MagicLoginDialogListener implements JuMeiDialog.OnClickListener {
    final MagicActivity activity;

    MagicLoginDialogListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.loginDialog.dismiss();
        activity.startActivityForResult(new Intent(activity.appContext, LoginAndRegisterActivity.class), 14723);
    }
}
