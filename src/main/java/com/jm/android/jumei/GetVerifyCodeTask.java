/*
 * Requests a new code image with an empty parameter map through codeImageHandler, then reports to
 * the activity's handler. It posts 555 when status is 1, 333 for any other status, and 444 after a
 * failed request. The text to show is stored first in the static
 * JuMeiBaseActivity.enterSourceName, which ResetPasswordUiHandler reads.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class GetVerifyCodeTask implements Runnable {
    final ResetPasswordActivity activity;

    GetVerifyCodeTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // apiPath is set to this endpoint path, overwriting the one left by
        // ResetPasswordTask.
        activity.apiPath = "account/get_verify_code.json";
        HashMap<String, String> params = new HashMap<>();
        int resultCode = NetworkRequest.postApi(activity, activity.apiPath,
                params, activity.codeImageHandler);
        // A finishing activity or a missing handler drops the outcome, so nothing is posted to a
        // closing screen.
        if ((activity.handler == null) || (activity == null)
                || (activity.isFinishing()))
            return;
        if (resultCode == 1) {
            JuMeiBaseActivity.enterSourceName = activity.codeImageHandler.message;
            if (activity.codeImageHandler.status == 1) {
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(555));
                return;
            }
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(333));
            return;
        }
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode,
                new StatSender(activity, resultCode, activity.apiPath));
        activity.handler.sendMessage(activity.handler
                .obtainMessage(444));
    }
}
