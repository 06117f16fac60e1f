/*
 * Submits the lottery entry on a background thread and reports the outcome to LotteryActivity
 * through handler20. It stores the endpoint path in responseText. It adds hash id, address id,
 * verification code and an empty weibo flag to the activity's requestParams map, which is not
 * cleared here. A return of 1 from requestApiHttps means the request completed, and the handler's
 * result then picks code 0 or 333. Any other return posts 444 with the error text built for that
 * return value.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.LotteryGetCodeHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class LotteryJoinRunnable implements Runnable {
    final LotteryActivity activity;

    LotteryJoinRunnable(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LotteryGetCodeHandler lotteryGetCodeHandler = new LotteryGetCodeHandler();
        activity.responseText = "lottery/join.json";
        activity.requestParams.put("hash_id", activity.hashId);
        // Requires addressInfoObj to be set, since its addressId is read without a check.
        activity.requestParams.put("address_id", activity.addressInfoObj.addressId);
        activity.requestParams.put("verify_code", activity.code);
        activity.requestParams.put("allow_send_weibo", "");
        int requestApiHttps = NetworkRequest.requestApiHttps(activity, activity.responseText, activity.requestParams, lotteryGetCodeHandler);
        if (activity.handler20 != null && activity != null && !activity.isFinishing()) {
            if (requestApiHttps == 1) {
                JuMeiBaseActivity.enterSourceName = lotteryGetCodeHandler.lotteryMessage;
                if (lotteryGetCodeHandler.result == 1) {
                    // lotteryResult is copied only when a lottery message came back. Otherwise
                    // unusedText keeps its previous value for LotteryHandler's "success" check.
                    if (!(lotteryGetCodeHandler.lotteryMessage == null || "".equals(lotteryGetCodeHandler.lotteryMessage))) {
                        activity.unusedText = lotteryGetCodeHandler.lotteryResult;
                    }
                    activity.handler20.sendMessage(activity.handler20.obtainMessage(0));
                    return;
                }
                activity.handler20.sendMessage(activity.handler20.obtainMessage(333));
                return;
            }
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(requestApiHttps, new StatSender(activity, requestApiHttps, activity.responseText));
            activity.handler20.sendMessage(activity.handler20.obtainMessage(444));
        }
    }
}
