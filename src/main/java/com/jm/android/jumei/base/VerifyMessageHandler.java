/*
 * Runs on the thread whose looper it was created with and turns result codes posted by
 * SendCodeCallback into activity actions. 222 and 333 reset retryCount and call the subclass's
 * sent or failed hook, 333 also refreshes the image code, 334 shows loading and asks for a fresh
 * SMS key, and 444 refreshes the code and resets the counter. Unknown codes only hide progress.
 */
package com.jm.android.jumei.base;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler extends Handler {
    final VerifyMobileBaseActivity activity;

    VerifyMessageHandler(VerifyMobileBaseActivity verifyMobileBaseActivity) {
        this.activity = verifyMobileBaseActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        switch (msg.what) {
            case 222:
                // Resetting the counter lets the next key-refresh cycle retry once more.
                this.activity.retryCount = 0;
                this.activity.onSmsCodeSent();
                return;
            case 333:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.refreshCode();
                }
                this.activity.retryCount = 0;
                this.activity.onSmsCodeFailed();
                return;
            case 334:
                this.activity.showLoadingData();
                this.activity.requestData(true, "need_refresh_smskey");
                return;
            case 444:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.refreshCode();
                }
                this.activity.retryCount = 0;
                return;
            default:
                return;
        }
    }
}
