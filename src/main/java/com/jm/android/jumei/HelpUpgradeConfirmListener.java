/*
 * Update-dialog button callback that opens CheckUpgradeActivity. The "url" extra is added only
 * when updateHandler.url is non-null, and its value is unusedSubtitle, which HelpUpdateHandler set
 * from that url on message 111.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.controls.JuMeiDialog;

class HelpUpgradeConfirmListener implements JuMeiDialog.OnClickListener {
    final HelpActivity activity;

    HelpUpgradeConfirmListener(HelpActivity activity) {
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
