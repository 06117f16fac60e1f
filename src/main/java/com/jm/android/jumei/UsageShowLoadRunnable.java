package com.jm.android.jumei;

import android.text.TextUtils;

/**
 * Turns the activity's returnCode and url into one message for uiHandler. It sends 222 when
 * returnCode is 1 and url is non-empty, 333 when returnCode is 1 but url is empty, and 444 for any
 * other return code. It sends nothing when uiHandler is null or the activity is finishing.
 */
class UsageShowLoadRunnable implements Runnable {
    final ProductUsageShowActivity activity;

    UsageShowLoadRunnable(ProductUsageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (this.activity.returnCode == 1) {
                if (!TextUtils.isEmpty(this.activity.url)) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                    return;
                } else {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                    return;
                }
            }
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
