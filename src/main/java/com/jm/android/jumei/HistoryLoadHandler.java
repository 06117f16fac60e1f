/*
 * Turns history-screen messages into UI actions: redirecting to login or subscription settings by
 * status code, refreshing the list after a page loads (222), or showing keyword as a message or
 * dialog. Progress and the pull-down refresh indicator are cleared before any check, so they stop
 * even after the activity is destroyed.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.net.AppConfig;

class HistoryLoadHandler extends Handler {
    final HistoryActivity activity;

    HistoryLoadHandler(HistoryActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        this.activity.pullDownView.notifyRefreshComplete();
        // Once destroyed is set, no message starts a screen or shows text.
        if (!this.activity.destroyed) {
            Intent intent;
            switch (msg.what) {
                case 111:
                    // "40000" clears responseStatus and opens login. "31500" shows a dialog whose
                    // confirm opens SubSetActivity. Any other status, null included, just shows
                    // keyword.
                    if ("40000".equals(this.activity.responseStatus)) {
                        this.activity.responseStatus = null;
                        intent = new Intent(this.activity, LoginAndRegisterActivity.class);
                        this.activity.startActivity(intent);
                        return;
                    } else if (this.activity.responseStatus == null || !"31500".equals(this.activity.responseStatus)) {
                        this.activity.showMessage(this.activity.keyword);
                        return;
                    } else {
                        this.activity.showDialog(this.activity, AppConfig.tipTitle, this.activity.keyword, "确定", new HistorySubSetRedirectListener(this), null, null);
                        return;
                    }
                case 222:
                    this.activity.refreshList();
                    return;
                case 333:
                    if (this.activity.keyword == null || "".equals(this.activity.keyword)) {
                        this.activity.keyword = "请求数据失败";
                    }
                    this.activity.showMessage(this.activity.keyword);
                    return;
                case 444:
                    // 444 reverses the check: code "40000" goes straight to login. Anything else,
                    // including a null handler or code, shows a dialog whose confirm acts only for
                    // "31500".
                    if (this.activity.subscribeHandler == null || this.activity.subscribeHandler.code == null || !this.activity.subscribeHandler.code.equals("40000")) {
                        this.activity.showDialog(this.activity, AppConfig.tipTitle, this.activity.keyword, "确定", new HistoryLoginRedirectListener(this), null, null);
                        return;
                    }
                    intent = new Intent();
                    intent.setClass(this.activity, LoginAndRegisterActivity.class);
                    this.activity.startActivity(intent);
                    return;
                default:
                    return;
            }
        }
    }
}
