/*
 * Checks for an app update through account/check_for_update.json and reports to the help screen's
 * uiHandler: 111 when an update is available, 333 for no update or an unsuccessful result, 444
 * when the request failed. The text for each case is left in unusedTitle.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.UpgradeHandler;
import com.jm.android.jumei.stats.StatSender;

class HelpUpdateCheckRunnable implements Runnable {
    final HelpActivity activity;

    HelpUpdateCheckRunnable(HelpActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // A fresh UpgradeHandler is stored on the activity so HelpUpdateHandler and the upgrade
        // listeners can later read its result and url.
        this.activity.updateHandler = new UpgradeHandler(this.activity);
        int error = NetworkRequest.getApi(this.activity, "account/check_for_update.json", this.activity.requestParams, this.activity.updateHandler);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (error == 1) {
                this.activity.unusedTitle = this.activity.updateHandler.message;
                // Only a hasUpdate of exactly "1" counts as an update; null, empty or any other
                // value sends 333.
                if (this.activity.updateHandler.hasUpdate == null || "".equals(this.activity.updateHandler.hasUpdate) || !"1".equals(this.activity.updateHandler.hasUpdate)) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                    return;
                } else {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(111));
                    return;
                }
            }
            this.activity.unusedTitle = NetworkRequest.getErrorMessage(error, new StatSender(this.activity, error, "account/check_for_update.json"));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
