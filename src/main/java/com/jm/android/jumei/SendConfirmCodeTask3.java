/*
 * Asks the server to send a confirmation code for the pay verify screen, optionally to a given
 * mobile number. It posts 611 when the reply has result 1 and status "success", 612 for any other
 * reply, and 444 when the request fails. The activity's shared requestParams and sendCodeHandler
 * carry the request and reply, and the user text goes into the static enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * 发送验证码Task
 */
class SendConfirmCodeTask3 implements Runnable{

    final PayVerifyActivity activity;
    final String            mobile;

    SendConfirmCodeTask3(PayVerifyActivity activity, String confirmcode) {

        this.activity = activity;
        this.mobile = confirmcode;
    }

    @Override
    public void run() {
        try {
            // requestParams is shared with VerifyCodeTask2, so it is cleared first to drop that
            // task's confirm_code and verify_code.
            this.activity.requestParams.clear();
            // A null or blank number is left out, so the request is sent without a mobile field.
            if ((mobile != null) && (mobile.trim().length() > 0)) {
                this.activity.requestParams.put("mobile", this.mobile);
            }
            int reslutCode = NetworkRequest.requestApiHttps(activity, "cart/send_confirm_code.json", this.activity.requestParams, this.activity.sendCodeHandler);
            if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
                if (reslutCode == 1) {
                    JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
                    if (this.activity.sendCodeHandler.result == 1) {
                        if ((this.activity.sendCodeHandler.status != null) && (this.activity.sendCodeHandler.status.equalsIgnoreCase("success"))) {
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(611));
                        } else {
                            // When the top-level message is null, empty or the text "null", the
                            // data section's message is shown instead.
                            if ((JuMeiBaseActivity.enterSourceName == null) || ("".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)) || ("null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName))) {
                                JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.dataMessage;
                            }
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                        }
                    } else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                    }
                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(reslutCode, new StatSender(activity, reslutCode, "cart/send_confirm_code.json"));
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; if it happens before posting, the screen
            // receives no message.
            e.printStackTrace();
        }
    }
}
