/*
 * Runs on the handler's thread for PrivateActivity and turns codes posted by
 * PrivateActivityListTask into messages or a list refresh. Every message hides progress first. The
 * switch runs only while loading is false. inviteCode carries the server or error text that the
 * task stored before posting.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class PrivateActivityHandler extends Handler {
    final PrivateActivity activity;

    PrivateActivityHandler(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the loading check, so progress is hidden even for messages that are
        // otherwise ignored.
        this.activity.hideProgress();
        if (!this.activity.loading) {
            switch (msg.what) {
                case 222:
                    // On 222, a non-empty message is shown instead of refreshing the list; only
                    // null or "" leads to updateList.
                    if (this.activity.inviteCode != null && !"".equals(this.activity.inviteCode)) {
                        this.activity.showMessage(this.activity.inviteCode);
                        return;
                    }
                    this.activity.updateList();
                    return;
                case 333:
                    // A null or empty message is replaced with fixed text and stays stored in
                    // inviteCode afterwards.
                    if (this.activity.inviteCode == null || "".equals(this.activity.inviteCode)) {
                        this.activity.inviteCode = "请求数据失败";
                    }
                    this.activity.showMessage(this.activity.inviteCode);
                    return;
                case 444:
                    this.activity.showMessage(this.activity.inviteCode);
                    return;
                default:
                    return;
            }
        }
    }
}
