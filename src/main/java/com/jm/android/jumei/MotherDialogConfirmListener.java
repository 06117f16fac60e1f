/*
 * Listener for the confirm button of the activity's followDialog, acting on the
 * SpecialTimeSaleActivity given at construction.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class MotherDialogConfirmListener
        implements JuMeiDialog.OnClickListener {

    MotherDialogConfirmListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The confirm choice sends true. followDialog is then cleared and the
        // choice logged.
        activity.loadAccountSetting(true);
        activity.followDialog = null;
        StatTracker.trackEvent(activity, "\u8bbe\u7f6e", "\u662f\u5426\u5173\u6ce8\u6bcd\u5a74\u5546\u54c1\u5f39\u7a97", "\u662f");
    }

    final SpecialTimeSaleActivity activity;
}
