/*
 * Background job that asks global/send_confirm_code.json to send a confirmation code and reports
 * the outcome to the bind screen's handler. sendCodeHandler parses the reply. A status of
 * "success" (any case) posts 611 to start the resend countdown, any other parsed answer posts 612,
 * and a failed request posts 444. Message text reaches the handler through the static
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class SendConfirmCodeTask4 implements Runnable {
    final GlobalPayBindMobileActivity activity;
    private final String mobile;

    SendConfirmCodeTask4(GlobalPayBindMobileActivity globalPayBindMobileActivity, String mobile) {
        this.activity = globalPayBindMobileActivity;
        this.mobile = mobile;
    }

    public void run() {
        try {
            // params is shared with the other bind tasks, so it is cleared to drop keys such as
            // confirm_code left from an earlier request.
            this.activity.params.clear();
            // A null or blank mobile is left out of the request rather than sent empty.
            if (this.mobile != null && this.mobile.trim().length() > 0) {
                this.activity.params.put("mobile", this.mobile);
            }
            int result = NetworkRequest.requestApiHttps(this.activity, "global/send_confirm_code.json", this.activity.params, this.activity.sendCodeHandler);
            if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if (result == 1) {
                    JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
                    if (this.activity.sendCodeHandler.result == 1) {
                        // When status is not success and message is empty or the literal text
                        // null, dataMessage becomes the error text instead.
                        if (this.activity.sendCodeHandler.status == null || !this.activity.sendCodeHandler.status.equalsIgnoreCase("success")) {
                            if (JuMeiBaseActivity.enterSourceName == null || "".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName) || "null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)) {
                                JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.dataMessage;
                            }
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                            return;
                        }
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(611));
                        return;
                    }
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                    return;
                }
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/send_confirm_code.json"));
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
