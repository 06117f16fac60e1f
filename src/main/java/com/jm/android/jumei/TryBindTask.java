/*
 * Background job that sends the confirm and verify codes to global/try_bind.json and reports the
 * result to the bind screen's handler. bindHandler parses the reply. A parsed answer that
 * isSuccess accepts posts 621, and one it rejects posts 613. A parsed result other than 1 posts
 * 622.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class TryBindTask implements Runnable {
    final GlobalPayBindMobileActivity activity;
    private final String confirmCode;
    private final String verifyCode;

    TryBindTask(GlobalPayBindMobileActivity globalPayBindMobileActivity, String confirmCode, String verifyCode) {
        this.activity = globalPayBindMobileActivity;
        this.confirmCode = confirmCode;
        this.verifyCode = verifyCode;
    }

    public void run() {
        try {
            // Clearing the shared params drops the mobile key left by SendConfirmCodeTask4.
            this.activity.params.clear();
            this.activity.params.put("confirm_code", this.confirmCode);
            this.activity.params.put("verify_code", this.verifyCode);
            int result = NetworkRequest.requestApiHttps(this.activity, "global/try_bind.json", this.activity.params, this.activity.bindHandler);
            if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if (result == 1) {
                    JuMeiBaseActivity.enterSourceName = this.activity.bindHandler.message;
                    if (this.activity.bindHandler.result == 1) {
                        if (this.activity.bindHandler.isSuccess()) {
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
                        } else {
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(613));
                        }
                    } else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                    }
                } else {
                    // Unlike the other bind tasks, a failed request posts 622 rather than 444, so
                    // the user gets the dialog that reloads the image code.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/try_bind.json"));
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
