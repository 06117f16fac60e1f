/*
 * Turns the load task's codes into UI work on the thread it was created on: 222 shows the data,
 * while 333 and 444 flag an error for showErrorMessage.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class PraiseMessageHandler extends Handler {
    final PraiseView view;

    PraiseMessageHandler(PraiseView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is hidden for every message, even when the view is no longer active.
        view.activity.hideProgress();
        if (view.active) {
            switch (msg.what) {
            case 222:
                view.showPraise();
                break;
            case 333:
                view.message = "暂无口碑信息";
                view.hasError = true;
                break;
            case 444:
                // connection error
                view.hasError = true;
                break;
            default:
                break;
            }
        }
    }
}
