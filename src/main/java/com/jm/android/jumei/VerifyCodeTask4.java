/*
 * Background job that sends the confirmation code and the image verify code together to
 * global/verify.json and lets bindMobileHandler parse the reply. It posts 621 only when the
 * request result, the parsed result and a "success" status all agree. Every failure, including a
 * failed request, posts 622, and VerifyHandler shows 622 in a dialog whose button reloads the
 * image code.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class VerifyCodeTask4 implements Runnable {
    final GlobalPayVerifyActivity activity;
    final String confirmCode;
    final String verifyCode;

    VerifyCodeTask4(GlobalPayVerifyActivity activity, String confirmCode, String verifyCode) {
        this.activity = activity;
        this.confirmCode = confirmCode;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        try {
            // Clearing the shared map drops keys such as mobile that a previous send-code request
            // left in it.
            this.activity.params.clear();
            this.activity.params.put("confirm_code", this.confirmCode);
            this.activity.params.put("verify_code", this.verifyCode);
            int result = NetworkRequest.requestApiHttps(this.activity, "global/verify.json", this.activity.params, this.activity.bindMobileHandler);
            if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
                if (result == 1) {
                    JuMeiBaseActivity.enterSourceName = this.activity.bindMobileHandler.message;
                    if (this.activity.bindMobileHandler.result == 1) {
                        if (this.activity.bindMobileHandler.status != null && this.activity.bindMobileHandler.status.equalsIgnoreCase("success")) {
                            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(621));
                        } else {
                            // Here dataMessage always replaces the message, while the send-code
                            // tasks use it only as a fallback.
                            JuMeiBaseActivity.enterSourceName = this.activity.bindMobileHandler.dataMessage;
                            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(622));
                        }
                    } else {
                        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(622));
                    }
                } else {
                    // A failed request also maps to 622 rather than 444, so it too goes through
                    // the retry dialog.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/verify.json"));
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(622));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
