/*
 * Posts the constructor's mobile number, new password and verification code to the mobile reset
 * endpoint, keeping the map in activity.params, then reports to the activity's handler. A reply
 * yields 222 or 333, and a failed request yields 444. Before each post, the text to show is stored
 * in JuMeiBaseActivity.enterSourceName, which ResetPhonePasswordUiHandler reads.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class ResetPasswordByMobileTask implements Runnable {
    final ResetPhonePasswordActivity activity;
    final String mobile;
    final String password;

    final String verifyCode;

    ResetPasswordByMobileTask(
            ResetPhonePasswordActivity activity,
            String mobile, String password, String verifyCode) {
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        // activity.apiPath is set to the endpoint path here. The phone number sent comes from this
        // task's own mobile field.
        activity.apiPath = "account/reset_password_mobile.json";
        activity.params = new HashMap<>();
        activity.params.put("mobile", mobile);
        activity.params.put("password", password);
        activity.params.put("mobileVerifyCode", verifyCode);
        int resultCode = NetworkRequest.postApi(activity, activity.apiPath,
                activity.params, activity.resetPhonePasswordHandler);
        // If the activity is finishing or has no handler, the outcome is dropped and no message is
        // posted.
        if ((activity.handler == null) || (activity == null)
                || (activity.isFinishing()))
            return;
        if (resultCode == 1) {
            JuMeiBaseActivity.enterSourceName = activity.resetPhonePasswordHandler.message;
            // Success needs result 1 and an error field equal to the string "null". Anything else
            // posts 333 with the server text.
            if ((activity.resetPhonePasswordHandler.result != 1)
                    || (!activity.resetPhonePasswordHandler.error.equals("null"))) {
                activity.handler.sendEmptyMessage(333);
                return;
            }
            activity.handler.sendEmptyMessage(222);
            return;
        }
        // Any result other than 1 becomes a display text through getErrorMessage, with a
        // StatSender carrying the code and apiPath.
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode,
                new StatSender(activity, resultCode, activity.apiPath));
        activity.handler.sendEmptyMessage(444);
    }
}
