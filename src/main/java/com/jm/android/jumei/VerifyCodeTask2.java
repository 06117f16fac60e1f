/*
 * Submits the confirmation code and the image verification code for the pay verify screen. It
 * posts 621 when the reply has result 1 and status "success"; every other outcome, including a
 * failed request, posts 622. The activity's shared requestParams and bindMobileHandler carry the
 * request and reply, and the text to show is left in the static enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class VerifyCodeTask2 implements Runnable{

    final PayVerifyActivity activity;
    final String    confirmCode;
    final String    verifyCode;

    VerifyCodeTask2(PayVerifyActivity activity, String phonenum, String verifycode) {

        this.activity = activity;
        // The constructor's phonenum argument is stored as the confirmation code that is sent.
        this.confirmCode = phonenum;
        this.verifyCode = verifycode;
    }

    @Override
    public void run() {
        try {
            this.activity.requestParams.clear();
            this.activity.requestParams.put("confirm_code", this.confirmCode);
            this.activity.requestParams.put("verify_code", this.verifyCode);
            int reslutCode = NetworkRequest.requestApiHttps(activity, "cart/verify.json", this.activity.requestParams, this.activity.bindMobileHandler);
            if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
                if (reslutCode == 1) {
                    JuMeiBaseActivity.enterSourceName = this.activity.bindMobileHandler.message;
                    if (this.activity.bindMobileHandler.result == 1) {
                        if ((this.activity.bindMobileHandler.status != null) && (this.activity.bindMobileHandler.status.equalsIgnoreCase("success")))
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
                        else {
                            // A result-1 reply without success status shows the data section's
                            // message instead of the top-level one.
                            JuMeiBaseActivity.enterSourceName = this.activity.bindMobileHandler.dataMessage;
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                        }
                    } else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                    }
                } else {
                    // A failed request also posts 622 rather than 444, so the screen handles it
                    // like a rejected code.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(reslutCode, new StatSender(activity, reslutCode, "cart/verify.json"));
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
