/*
 * Requests a verification code image for the pay verify screen and parses the reply into the
 * activity's codeImageHandler. On a successful request the handler's message becomes the shared
 * text, and status 1 posts 891 while other statuses post 333. A failed request posts 444 with a
 * mapped error text. Nothing is posted if the handler is null or the activity is finishing.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

/**
 * 获取验证码task
 */
class FetchVerifyCodeTask2 implements Runnable{

    final PayVerifyActivity activity;

    FetchVerifyCodeTask2(PayVerifyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        int resultCode = NetworkRequest.requestApiHttps(activity, "cart/get_verify_code.json", params, this.activity.codeImageHandler);
        if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
            if (resultCode == 1) {
                JuMeiBaseActivity.enterSourceName = this.activity.codeImageHandler.message;
                if (this.activity.codeImageHandler.status == 1)
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(891));
                else
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(activity, resultCode, "cart/get_verify_code.json"));
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
            }
        }
    }
}
