/*
 * Background task that requests the ads for the clock page's bottom slot and reports the outcome
 * to the activity's handler. It writes the position into the activity's shared requestParams map
 * before posting. It then sends a message that carries the response object, with what 0 for a
 * result of "1", 1 for any other server result and 2 for a failed request.
 */
package com.jm.android.jumei.alarm;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.pojo.AdListResponse;
import com.jm.android.jumei.stats.StatSender;

/**
 * <p/>
 * 描述:获取广告的线程
 * <p/>
 */
class FetchAdRunnable implements Runnable {

    final GodWakeYouUpActivity activity;

    FetchAdRunnable(GodWakeYouUpActivity activity){

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestParams.put("position", "clock_page_under_ad");

        AdListResponse adListResponse = new AdListResponse("clock_page_under_ad");
        int statusCode = NetworkRequest.postApi(activity, "ad/get_ads.json", activity.requestParams, adListResponse);

        // No message is sent when the handler is null or the activity is finishing.
        if (activity.handler != null && activity != null && !activity.isFinishing()) {

            Message msg = new Message();
            msg.obj = adListResponse;

            if (statusCode == 1) {

                if(adListResponse.result != null && adListResponse.result.equals("1")){
                    msg.what = 0;
                }
                else {
                    msg.what = 1;
                }
            }
            else{
                // The error text replaces the response message, so it travels with the response in
                // msg.obj.
                adListResponse.message = NetworkRequest.getErrorMessage(statusCode, new StatSender(activity, statusCode, "ad/get_ads.json"));
                msg.what = 2;
            }

            activity.handler.sendMessage(msg);
        }
    }

}
