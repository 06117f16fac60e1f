/*
 * Handles the help screen's update-check messages after hiding progress. It reports that the
 * version is current, shows an error text, or stores the download url and shows the update dialog,
 * recording KEY_HAS_UPDATE in the "app" preferences.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class HelpUpdateHandler extends Handler {
    final HelpActivity activity;

    HelpUpdateHandler(HelpActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        switch (msg.what) {
            case 333:
                // 333 covers two cases: result 0 means the app is already up to date, and any
                // other result shows unusedTitle, or the fallback text if unusedTitle is empty.
                if (this.activity.updateHandler.result == 0) {
                    this.activity.showErrorToast("您当前使用的已是最新版本");
                    this.activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
                    return;
                } else if (this.activity.unusedTitle == null || "".equals(this.activity.unusedTitle)) {
                    this.activity.unusedTitle = "请求数据失败";
                    this.activity.showErrorToast(this.activity.unusedTitle);
                    return;
                } else {
                    this.activity.showErrorToast(this.activity.unusedTitle);
                    return;
                }
            case 111:
                // unusedSubtitle keeps the url that HelpUpgradeConfirmListener and
                // HelpUpgradeNavigateListener put into the "url" extra.
                this.activity.unusedSubtitle = this.activity.updateHandler.url;
                this.activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
                this.activity.onBaseHook();
                this.activity.showUpdateDialog();
                return;
            case 444:
                this.activity.showMessage(this.activity.unusedTitle);
                return;
            default:
                return;
        }
    }
}
