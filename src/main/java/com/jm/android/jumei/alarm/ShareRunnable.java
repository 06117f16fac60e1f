/*
 * Background task that reports a share outcome to the share tracking endpoint and passes the
 * result to the activity handler. It fills the activity's shared requestParams with the source
 * tag, channel, title, description and status from the ShareInfo, then posts them. The handler
 * gets the response object with what 4 when the result is "1", and what 5 for any other result or
 * a failed request.
 */
package com.jm.android.jumei.alarm;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.pojo.BaseResponse2;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatSender;

/**
 * <p/>
 * Description:跟踪分享结果的线程
 * <p/>
 */
class ShareRunnable implements Runnable {

    final GodWakeYouUpActivity activity;
    final ShareInfo shareInfo;

    ShareRunnable(GodWakeYouUpActivity activity, ShareInfo shareInfo){
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        // The entries are put into the map the activity shares with its other request tasks, not
        // into a copy.
        this.activity.requestParams.put("from", "man_clock");
        this.activity.requestParams.put("share_to", shareInfo.channel);
        this.activity.requestParams.put("share_title", shareInfo.subject);
        this.activity.requestParams.put("share_description", shareInfo.content);
        // The ShareInfo's extra1 is what is sent as the share status.
        this.activity.requestParams.put("share_status", shareInfo.extra1);
        this.activity.requestParams.put("appfirstinstall", "否");

        BaseResponse2 baseResponse = new BaseResponse2();
        int statusCode = NetworkRequest.postApi(activity, "tracker/share.json", this.activity.requestParams, baseResponse);

        if (activity.handler != null && activity != null && !activity.isFinishing()) {

            Message msg = new Message();
            msg.obj = baseResponse;

            if (statusCode == 1) {

                if(baseResponse.result != null && baseResponse.result.equals("1")){
                    msg.what = 4;
                }
                else {
                    msg.what = 5;
                }
            }
            else{
                // On a failed request the error text replaces the response message, so it travels
                // with the response in msg.obj.
                baseResponse.message = NetworkRequest.getErrorMessage(statusCode, new StatSender(this.activity, statusCode, "tracker/share.json"));
                msg.what = 5;
            }

            activity.handler.sendMessage(msg);
        }
    }

}
