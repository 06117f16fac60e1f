/*
 * Handles messages on the handler's looper: code 6 shows a flagged failure message on the owning
 * activity, and every other code is ignored.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class ActiveInstructionHandler extends Handler {
    ActiveInstructionActivity activity;
    ActiveInstructionHandler(ActiveInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                activity.showFlaggedMessage("活动数据请求失败，请稍后重试", true);
                break;
            default:
                break;
        }
    }
}
