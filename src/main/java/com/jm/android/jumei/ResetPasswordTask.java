/*
 * Sends the activity's verificationCode and account, under the keys verify_code and email, through
 * requestApiHttps. It turns the outcome into a message for ResetPasswordUiHandler. Before posting,
 * it places the server text, or a generated error text on failure, in
 * JuMeiBaseActivity.enterSourceName so the handler can show it.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class ResetPasswordTask implements Runnable {
    final ResetPasswordActivity activity;

    ResetPasswordTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // apiPath holds the endpoint path. GetVerifyCodeTask also writes it, and StatSender
        // reports it on failure.
        activity.apiPath = "account/reset_password.json";
        activity.params = new HashMap<>();
        activity.params.put("verify_code", activity.verificationCode);
        activity.params.put("email", activity.account);
        int resultCode = NetworkRequest.requestApiHttps(activity,
                activity.apiPath, activity.params,
                activity.resetPasswordHandler);
        if ((activity.handler == null) || (activity == null)
                || (activity.isFinishing()))
            return;
        // Result 1 means a reply arrived. A result of 1 posts 777 for mobile accounts and 222
        // otherwise. Any other result posts 666.
        if (resultCode == 1) {
            JuMeiBaseActivity.enterSourceName = activity.resetPasswordHandler.message;
            if (activity.resetPasswordHandler.result == 1) {
                // 777 makes the UI handler open ResetPhonePasswordActivity with account as
                // INTENT_MOBILE. 222 makes it show the mail notice dialog.
                if (activity.resetPasswordHandler.isModifyPwdByMobile()) {
                    activity.handler.sendEmptyMessage(777);
                    return;
                }
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(222));
                return;
            }
            // On 666 the UI handler also calls refreshCaptcha after showing the message.
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(666));
            return;
        }
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode,
                new StatSender(activity, resultCode, activity.apiPath));
        activity.handler.sendMessage(activity.handler
                .obtainMessage(444));
    }
}
