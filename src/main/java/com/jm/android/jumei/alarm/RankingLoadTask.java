package com.jm.android.jumei.alarm;

import android.os.Message;

import com.jm.android.jumei.pojo.GodListResponse;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * Fetches the ranking of the gods from the server (clock/list.json). Posts what 0 with the list
 * when the server answers result "1" with gods, what 1 with the message when it answers
 * otherwise, and what 2 with the error text when the request fails.
 */
class RankingLoadTask implements Runnable {

    final GodRankingActivity activity;

    RankingLoadTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GodListResponse response = new GodListResponse();
        int statusCode = NetworkRequest.postApi(activity, "clock/list.json", activity.requestParams, response);
        if (activity.isFinishing()) {
            return;
        }
        Message msg = new Message();
        if (statusCode == 1) {
            if ("1".equals(response.result) && !response.godList.isEmpty()) {
                msg.what = 0;
                msg.obj = response.godList;
            } else {
                msg.what = 1;
                msg.obj = response.message;
            }
        } else {
            msg.what = 2;
            msg.obj = NetworkRequest.getErrorMessage(statusCode, new StatSender(activity, statusCode, "clock/list.json"));
        }
        activity.rankingHandler.sendMessage(msg);
    }
}
