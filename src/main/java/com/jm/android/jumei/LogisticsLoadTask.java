/*
 * Background job that requests order/logistics.json for FlowActivity's order, logistic id and
 * tracking number, and parses the reply into the activity's logisticsHandler. It then stores the
 * text in loadMessage and sends 222, 333 or 444 to the activity's handler, where
 * FlowActivityHandler updates the screen.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

class LogisticsLoadTask implements Runnable {
    final FlowActivity activity;

    LogisticsLoadTask(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The API path is kept in loadResult and reused for the error statistics below.
        activity.loadResult = "order/logistics.json";

        // These keys go into the activity's shared requestParams map and overwrite the values from
        // any earlier run.
        activity.requestParams.put("order_id", activity.orderId);
        activity.requestParams.put("logistic_id", activity.logisticId);
        activity.requestParams.put("logistic_track_no", activity.trackNo);

        int resultCode = NetworkRequest.requestApiHttps(activity, activity.loadResult, activity.requestParams, activity.logisticsHandler);

        // Nothing is sent when the activity is finishing or has no handler.
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            if (resultCode == 1) {
                // loadMessage is written before the message is sent, so the handler shows this
                // result's text.
                activity.loadMessage = activity.logisticsHandler.message;

                // Success is read from logisticsHandler.result here, not from a status field.
                if (1 == activity.logisticsHandler.result) {
                    Message msg = activity.handler.obtainMessage(222);
                    activity.handler.sendMessage(msg);
                } else {
                    Message msg = activity.handler.obtainMessage(333);
                    activity.handler.sendMessage(msg);
                }
            } else {
                StatSender sender = new StatSender(activity, resultCode, activity.loadResult);
                activity.loadMessage = NetworkRequest.getErrorMessage(resultCode, sender);
                Message msg = activity.handler.obtainMessage(444);
                activity.handler.sendMessage(msg);
            }
        }
    }
}
