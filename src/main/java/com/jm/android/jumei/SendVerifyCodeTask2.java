/*
 * Background job for the verify screen that asks global/send_confirm_code.json to send a
 * confirmation code and posts the result to uiHandler. It posts 611 only when the request result
 * is 1, the parsed result is 1 and the status equals "success" ignoring case. VerifyHandler
 * handles 611 by starting a 60-second countdown. A parsed failure posts 612 and a failed request
 * posts 444. The shared params map is cleared first, and any exception is caught and only printed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class SendVerifyCodeTask2 implements Runnable {
    final GlobalPayVerifyActivity activity;
    final String mobile;
    SendVerifyCodeTask2(GlobalPayVerifyActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }
    @Override
    public void run() {
        try {
            this.activity.params.clear();
            // A null or whitespace-only mobile is left out of the request; for example, "  " trims
            // to length 0.
            if(this.mobile != null && this.mobile.trim().length() > 0) {
                this.activity.params.put("mobile", this.mobile);
            }

            int result = NetworkRequest.requestApiHttps(this.activity, "global/send_confirm_code.json", this.activity.params, this.activity.sendCodeHandler);
            if(this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
                if(result == 1) {
                    JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
                    if(this.activity.sendCodeHandler.result == 1) {
                        if(this.activity.sendCodeHandler.status != null && this.activity.sendCodeHandler.status.equalsIgnoreCase("success")) {
                            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(611));
                        } else {
                            // When the top-level message is null, empty or the literal text "null"
                            // in any case, dataMessage replaces it, so the 612 case has something
                            // to show.
                            if(JuMeiBaseActivity.enterSourceName == null || "".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName) || "null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)) {
                                JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.dataMessage;
                            }

                            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(612));
                        }
                    } else {
                        // A parsed result other than 1 also posts 612; VerifyHandler may then
                        // resume a countdown from sendCodeHandler.leftTime.
                        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(612));
                    }
                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/send_confirm_code.json"));
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
