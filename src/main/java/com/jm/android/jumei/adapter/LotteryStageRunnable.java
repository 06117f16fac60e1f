/*
 * Asks the server for the user's lottery stage for one hash id, passing the adapter's
 * lotteryHandler to the request, and reports the outcome to the adapter's handler. Message 25 then
 * reads that handler's address model.
 */
package com.jm.android.jumei.adapter;

import java.util.HashMap;
import java.util.Map;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

class LotteryStageRunnable implements Runnable {
    final String hashId;
    final DealAdapter owner;

    LotteryStageRunnable(final DealAdapter owner, final String hashId) {
        this.owner = owner;
        this.hashId = hashId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        String api_server_url = "lottery/user_lottery_stage.json";
        params.put("hash_id", hashId);
        int ret_code = NetworkRequest.requestApiHttps(owner.activity,
            api_server_url, params, owner.lotteryHandler);
        // This is checked after the request because the activity may have finished while it ran;
        // in that case no message is sent.
        if ((owner.handler == null) || (owner.activity == null) 
                || owner.activity.isFinishing()) return;
        // Code 1 means success. Any other code becomes error text in sourceTag, built with a
        // StatSender, followed by message 6.
        if (ret_code == 1)
            owner.handler.sendMessage(owner.handler.obtainMessage(25));
        else {
            owner.sourceTag = NetworkRequest.getErrorMessage(ret_code, new StatSender(owner.activity,
                ret_code, api_server_url));
            owner.handler.sendMessage(owner.handler.obtainMessage(6));
        }
    }

}
