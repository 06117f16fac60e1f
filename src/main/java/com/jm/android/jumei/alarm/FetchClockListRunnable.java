/*
 * Background task that posts the shared requestParams to the clock list endpoint and reports to
 * the activity handler. A "1" result with a non-empty god list sends what 10 with the list. An
 * empty list or a non-"1" result sends what 11 with the server message, and a failed request sends
 * what 2 with an error text. Every case other than a non-empty list also calls
 * activity.sendGodList before the message is sent.
 */
package com.jm.android.jumei.alarm;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.pojo.GodListResponse;
import com.jm.android.jumei.stats.StatSender;

/**
 * <p/>
 * 描述:获取闹钟列表
 * <p/>
 */
class FetchClockListRunnable implements Runnable {

    final GodWakeYouUpActivity activity;

    FetchClockListRunnable(GodWakeYouUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        GodListResponse baseResponse = new GodListResponse();
        int statusCode = NetworkRequest.postApi(activity, "clock/list.json", activity.requestParams, baseResponse);

        if (activity.handler != null && activity != null && !activity.isFinishing()) {

            Message msg = new Message();

            if (statusCode == 1) {

                if(baseResponse.result != null && baseResponse.result.equals("1")){

                    if(!baseResponse.godList.isEmpty()){
                        msg.obj = baseResponse.godList;
                        msg.what = 10;
                    }else{
                        msg.obj = baseResponse.message;
                        msg.what = 11;
                        activity.sendGodList();
                    }

                }
                else {
                    msg.obj = baseResponse.message;
                    msg.what = 11;
                    activity.sendGodList();
                }
            }
            else{
                msg.what = 2;
                // The error text replaces the response message, so it becomes msg.obj.
                baseResponse.message = NetworkRequest.getErrorMessage(statusCode, new StatSender(activity, statusCode, "clock/list.json"));
                msg.obj = baseResponse.message;
                activity.sendGodList();
            }

            activity.handler.sendMessage(msg);

        }
    }

}
