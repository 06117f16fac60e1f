/*
 * Opens CheckUpgradeActivity from an update-dialog button, the same way as
 * HelpUpgradeConfirmListener: when updateHandler.url is set, it logs unusedSubtitle under
 * "UpdateUrl" and passes it as the "url" extra.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.controls.JuMeiDialog;

class HelpUpgradeNavigateListener implements JuMeiDialog.OnClickListener {
    final HelpActivity activity;

    HelpUpgradeNavigateListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onClick() {
        Intent intent = new Intent();
        if (this.activity.updateHandler.url != null) {
            LogManager.getInstance().logError("UpdateUrl", "" + this.activity.unusedSubtitle);
            intent.putExtra("url", this.activity.unusedSubtitle);
        }
        intent.setClass(this.activity, CheckUpgradeActivity.class);
        this.activity.startActivity(intent);
    }
}
