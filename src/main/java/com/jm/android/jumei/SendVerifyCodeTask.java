package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class SendVerifyCodeTask implements Runnable {
    final ResetPhonePasswordActivity activity;
    final String mobile;

    SendVerifyCodeTask(ResetPhonePasswordActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // activity.apiPath is set to the endpoint path. The number sent is this task's mobile
        // field.
        activity.apiPath = "account/send.json";
        params.put("mobile", mobile);
        int resultCode = NetworkRequest.postApi(activity.context,
                activity.apiPath, params,
                activity.redEnvelopeVerifyHandler);
        // A missing handler or context, or a finishing activity, drops the outcome without
        // posting.
        if ((activity.redEnvelopeVerifyHandler == null)
                || (activity.context == null)
                || (activity.isFinishing()))
            return;
        if (resultCode == 1) {
            JuMeiBaseActivity.enterSourceName = activity.redEnvelopeVerifyHandler.message;
            // Result 1 posts 1404171606, which starts the countdown. Other results post
            // 1404171607, and failed requests post 1404171608.
            if (activity.redEnvelopeVerifyHandler.result == 1) {
                activity.handler.sendEmptyMessage(1404171606);
                return;
            }
            activity.handler.sendEmptyMessage(1404171607);
            return;
        }
        JuMeiBaseActivity.enterSourceName = NetworkRequest
                .getErrorMessage(
                        resultCode,
                        new StatSender(activity.context, resultCode,
                                activity.apiPath));
        activity.handler.sendEmptyMessage(1404171608);
    }
}
