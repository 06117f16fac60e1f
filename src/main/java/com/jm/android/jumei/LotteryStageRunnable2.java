/*
 * Fetches the user's lottery stage for the current product. It sends the product's hash id to
 * lottery/user_lottery_stage.json with the activity's lotteryHandler, then reports the outcome to
 * the UI handler.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class LotteryStageRunnable2
    implements Runnable
{

    LotteryStageRunnable2(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", activity.product.getHashId());
        // The request returns its status code from this call, and only 1 counts as success.
        int i = NetworkRequest.requestApiHttps(activity.self, "lottery/user_lottery_stage.json", params, activity.lotteryHandler);
        // If the activity is gone or finishing, the result is dropped and nothing is posted.
        if (activity.self != null && activity.uiHandler != null && !activity.isFinishing())
        {
            if (i == 1)
            {
                activity.requestType = 3;
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1));
                return;
            } else
            {
                // On failure, the error text for the code goes into the shared enterSourceName
                // before message 3 is posted.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(activity.self, i, "lottery/user_lottery_stage.json"));
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3));
                return;
            }
        } else
        {
            return;
        }
    }

    final ProductDetailsActivity activity;
}
