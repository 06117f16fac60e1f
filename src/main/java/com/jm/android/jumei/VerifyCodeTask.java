/*
 * Runs off the UI thread to submit the confirmation code and the image code for checking, then
 * posts 621 on success or 622 otherwise to the activity's handler. The parsed response lands in
 * activity.bindMobileHandler. The text for the failure dialog goes into the static
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class VerifyCodeTask implements Runnable {
    PayReBindMobile1Activity activity;
    String confirmCode;
    String verifyCode;
    VerifyCodeTask(PayReBindMobile1Activity activity, String confirmCode, String verifyCode) {
        this.activity = activity;
        this.confirmCode = confirmCode;
        this.verifyCode = verifyCode;
    }

    /**
     * 提交校验码和验证码进行验证
     */
    @Override
    public void run() {
        try {
            // The shared params map is cleared so that keys left by the send-code request are
            // dropped.
            activity.params.clear();
            activity.params.put("confirm_code",confirmCode);
            activity.params.put("verify_code",verifyCode);

            int result = NetworkRequest.requestApiHttps(activity, "cart/verify.json", activity.params, activity.bindMobileHandler);
            if (activity.handler == null || activity == null || activity.isFinishing())
                return;
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.bindMobileHandler.message;
                if (activity.bindMobileHandler.result == 1) {
                    if (activity.bindMobileHandler.status != null
                            && activity.bindMobileHandler.status.equalsIgnoreCase("success")) {
                        activity.handler.sendMessage(activity.handler.obtainMessage(621));
                    } else {
                        // Here the error field replaces the message unconditionally, whatever the
                        // message held.
                        JuMeiBaseActivity.enterSourceName = activity.bindMobileHandler.error;
                        activity.handler.sendMessage(activity.handler.obtainMessage(622));
                    }
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(622));
                }
            } else {
                // Network failures also map to 622, so they appear in the same retry dialog rather
                // than as a plain message.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity, result, "cart/verify.json"));
                activity.handler.sendMessage(activity.handler.obtainMessage(622));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
