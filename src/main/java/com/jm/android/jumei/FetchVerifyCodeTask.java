/*
 * Runs off the UI thread to fetch a verify-code image for the rebind activity, then reports the
 * outcome to the activity's handler as a message code. The response is parsed into
 * activity.codeImageHandler. The text to show is left in the static
 * JuMeiBaseActivity.enterSourceName, which the handler reads when it processes the message.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class FetchVerifyCodeTask implements Runnable {
    PayReBindMobile1Activity activity;
    FetchVerifyCodeTask(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取验证码
     */
    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        int result = NetworkRequest.requestApiHttps(activity, "cart/get_verify_code.json",
                params, activity.codeImageHandler);
        // Nothing is posted once the activity is finishing.
        if (activity.handler == null || activity == null || activity.isFinishing())
            return;
        if (result == 1) {
            JuMeiBaseActivity.enterSourceName = activity.codeImageHandler.message;
            if (activity.codeImageHandler.status == 1) {
                activity.handler.sendMessage(activity
                        .handler.obtainMessage(891));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                    new StatSender(activity, result, "cart/get_verify_code.json"));
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }
}
