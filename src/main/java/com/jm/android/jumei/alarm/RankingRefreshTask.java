package com.jm.android.jumei.alarm;

import android.os.Message;

import com.jm.android.jumei.pojo.AdListResponse;
import com.jm.android.net.NetworkRequest;

/**
 * Fetches the ads shown under the last god of the ranking (position clock_list_bottom) and posts
 * them as what 5; nothing is posted when the request fails or the server refuses.
 */
class RankingRefreshTask implements Runnable {

    final GodRankingActivity activity;

    RankingRefreshTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestParams.put("position", "clock_list_bottom");
        AdListResponse response = new AdListResponse("clock_list_bottom");
        int statusCode = NetworkRequest.postApi(activity, "ad/get_ads.json", activity.requestParams, response);
        if (activity.isFinishing()) {
            return;
        }
        if (statusCode == 1 && "1".equals(response.result)) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = response.getAds();
            activity.rankingHandler.sendMessage(msg);
        }
    }
}
