/*
 * Asks the lottery/user_lottery_stage.json endpoint about one hash id and reports the outcome to
 * PraiseDetailsActivity through its uiHandler. The response is parsed into the activity's
 * lotteryHandler. run() waits for the returned result code before it decides which message to
 * post.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class LotteryStageRequestTask implements Runnable {
    final PraiseDetailsActivity activity;
    final String hashId;

    LotteryStageRequestTask(PraiseDetailsActivity activity, String hashId) {
        this.activity = activity;
        this.hashId = hashId;
    }

    @Override
    public void run() {
        // The request carries a single parameter, hash_id, taken from the value fixed at
        // construction.
        Map<String, String> param = new HashMap<>();
        param.put("hash_id", this.hashId);
        int result = NetworkRequest.requestApiHttps(this.activity, "lottery/user_lottery_stage.json", param, this.activity.lotteryHandler);
        // If the activity is finishing or has no uiHandler, the result is dropped and nothing is
        // posted.
        if (this.activity != null && this.activity.uiHandler != null && !this.activity.isFinishing()) {
            // Result 1 sets requestType to 3 and posts 222. Any other result stores the
            // getErrorMessage text in enterSourceName and posts 444.
            if (result == 1) {
                this.activity.requestType = 3;
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                return;
            }
            // StatSender gets the same result code and endpoint path that produced the failure.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "lottery/user_lottery_stage.json"));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
