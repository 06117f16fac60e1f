/*
 * Runs off the UI thread to ask the server to send a confirmation code to the given mobile, then
 * posts 611, 612 or 444 to the activity's handler. The response lands in activity.sendCodeHandler.
 * The text to display is left in the static JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class SendConfirmCodeTask implements Runnable {
    PayReBindMobile1Activity activity;
    String mobile;
    SendConfirmCodeTask(PayReBindMobile1Activity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    /**
     * 请求发送校验码
     */
    @Override
    public void run() {
        try {
            // The params map is shared with VerifyCodeTask, so it is cleared first. A null or
            // blank mobile is simply left out.
            activity.params.clear();
            if (mobile != null && mobile.trim().length() > 0){
                activity.params.put("mobile", mobile);
            }

            int result = NetworkRequest.requestApiHttps(activity, "cart/send_confirm_code.json",
                    activity.params, activity.sendCodeHandler);
            if (activity.handler == null || activity == null || activity.isFinishing())
                return;

            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.sendCodeHandler.message;
                // Success needs both result 1 and a status equal to success, ignoring case;
                // otherwise 612 is sent. If message is null, empty or the text null, the error
                // field supplies the text instead.
                if (activity.sendCodeHandler.result == 1) {
                    if (activity.sendCodeHandler.status != null
                            && activity.sendCodeHandler.status.equalsIgnoreCase("success")) {
                        activity.handler.sendMessage(activity.handler.obtainMessage(611));
                    } else {
                        if (JuMeiBaseActivity.enterSourceName == null || "".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName) || "null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName))
                            JuMeiBaseActivity.enterSourceName = activity.sendCodeHandler.error;
                        activity.handler.sendMessage(activity.handler.obtainMessage(612));
                    }
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(612));
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, "cart/send_confirm_code.json"));
                activity.handler.sendMessage(activity.handler.obtainMessage(444));
            }
        } catch (Exception e) {
            // Exceptions are only printed. If one is thrown before a message is sent, the handler
            // receives nothing for this request.
            e.printStackTrace();
        }
    }
}
