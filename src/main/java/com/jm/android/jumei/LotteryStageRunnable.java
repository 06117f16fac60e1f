/*
 * Requests the user's lottery stage for one hash id over HTTPS, with the response parsed by the
 * activity's lotteryHandler. The outcome goes to the activity's handler: 222 when the request
 * returns 1, and otherwise 444 after the error text is stored in the shared enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class LotteryStageRunnable implements Runnable {

	final PraiseActivity activity;
    final String hashId;

    LotteryStageRunnable(PraiseActivity activity, String hashId) {
        this.activity = activity;
        this.hashId = hashId;
    }

    @Override
    public void run() {
        Map<String ,String> stageParams = new HashMap<String ,String>();
        stageParams.put("hash_id", hashId);
        int result = NetworkRequest.requestApiHttps(activity,
                "lottery/user_lottery_stage.json", stageParams,
                activity.lotteryHandler);

        // Nothing is posted if the activity has no handler or is finishing, so the outcome is
        // dropped silently.
        if (activity != null && activity.handler != null
                && !activity.isFinishing()) {
            if (result == 1) {
                // requestCode is set to 3 before message 222 is posted, so it is already in place
                // when the handler acts.
                activity.requestCode = 3;
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(222));
            } else {
                // PraiseActivityHandler shows this text in its 444 dialog.
                JuMeiBaseActivity.enterSourceName = NetworkRequest
                        .getErrorMessage(result, new StatSender(activity, result,
                                "lottery/user_lottery_stage.json"));
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(444));
            }
        }

    }
}
