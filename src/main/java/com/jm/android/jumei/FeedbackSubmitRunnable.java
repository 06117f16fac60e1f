/*
 * Sends feedback on a worker thread through account/feedback.json, with the comments, the contact
 * and the activity's feedbackType, parsing into feedbackHandler. It then posts to handler8: 222
 * for a parsed result of 1, 333 for any other result, and 444 for a failed request. The activity's
 * contactPhone field carries the endpoint name, and contactName carries the error text read by
 * FeedbackHandler2.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class FeedbackSubmitRunnable implements Runnable {
    final FeedbackActivity activity;
    final String comments;
    final String contact;

    FeedbackSubmitRunnable(FeedbackActivity activity, String comments, String contact) {
        this.activity = activity;
        this.comments = comments;
        this.contact = contact;
    }

    @Override
    public void run() {
        // The endpoint name is kept on the activity because the error branch passes it to
        // StatSender.
        activity.contactPhone = "account/feedback.json";
        activity.requestParams.put("comments", comments);
        activity.requestParams.put("contact", contact);
        activity.requestParams.put("type", activity.feedbackType);
        int result = NetworkRequest.requestApiHttps(activity, activity.contactPhone,
                activity.requestParams, activity.feedbackHandler);
        // Nothing is posted once the activity is finishing.
        if (activity.handler8 != null && activity != null && !activity.isFinishing()) {
            Message message;
            if (result == 1) {// 请求成功
                if (activity.feedbackHandler.result == 1) { // 查询成功
                    message = activity.handler8.obtainMessage(222);
                    activity.handler8.sendMessage(message);
                } else { // 查询失败
                    message = activity.handler8.obtainMessage(333);
                    activity.handler8.sendMessage(message);
                }
            } else { // 请求失败,获取错误信息
                String errorMessage = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, activity.contactPhone));
                // The text is stored before 444 is posted, so the handler shows this message.
                activity.contactName = errorMessage;
                message = activity.handler8.obtainMessage(444);
                activity.handler8.sendMessage(message);
            }
        }
    }
}
