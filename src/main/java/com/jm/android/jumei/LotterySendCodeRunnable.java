/*
 * Asks the server to send a lottery verification code to the entered mobile number, on a
 * background thread. It reports the outcome through handler20. The hash id and trimmed phone input
 * go into the activity's requestParams map, and the endpoint path goes into responseText. A return
 * of 1 means the request completed: result 1 posts 111 and any other result posts 333. Other
 * returns post 444 after the error text is built.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.LotteryGetCodeHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class LotterySendCodeRunnable implements Runnable {
    final LotteryActivity activity;

    LotterySendCodeRunnable(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LotteryGetCodeHandler lotteryGetCodeHandler = new LotteryGetCodeHandler();
        activity.responseText = "lottery/send_verify_code.json";
        activity.requestParams.put("hash_id", activity.hashId);
        activity.requestParams.put("mobile", activity.phoneInput.getText().toString().trim());
        int requestApiHttps = NetworkRequest.requestApiHttps(activity, activity.responseText, activity.requestParams, lotteryGetCodeHandler);
        if (activity.handler20 != null && activity != null && !activity.isFinishing()) {
            if (requestApiHttps == 1) {
                // The general message is stored first. It is replaced by lotteryMessage only on
                // result 1 when that text is non-empty.
                JuMeiBaseActivity.enterSourceName = lotteryGetCodeHandler.message;
                if (lotteryGetCodeHandler.result == 1) {
                    if (!(lotteryGetCodeHandler.lotteryMessage == null || "".equals(lotteryGetCodeHandler.lotteryMessage))) {
                        JuMeiBaseActivity.enterSourceName = lotteryGetCodeHandler.lotteryMessage;
                    }
                    activity.handler20.sendMessage(activity.handler20.obtainMessage(111));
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
