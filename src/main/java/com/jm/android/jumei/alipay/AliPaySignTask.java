/*
 * Runs the signing request for an Alipay payment off the UI thread. It fills the activity's shared
 * paramsMap with the order fields and calls the chosen sign API over HTTPS, with the activity's
 * signHandler receiving the response. It then reports to the activity's message handler: 222 means
 * the server answered with code 1, 333 means another code, and 444 means the request itself
 * failed. No message goes out once the activity is finishing.
 */
package com.jm.android.jumei.alipay;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.stats.StatSender;

class AliPaySignTask implements Runnable {

    final AliPayActivity activity;

    AliPaySignTask(AliPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The v2 endpoint takes the order details from payStruct. The older endpoint needs only the
        // order id.
        String signApi;
        if (!activity.hasPayStruct) {
            signApi = "cart/alipay_ms_sign.json";
            activity.paramsMap.put("order_id", activity.orderId);
        } else {
            signApi = "cart/sign_v2.json?";
            activity.paramsMap.put("order_id", activity.payStruct.getOrder());
            activity.paramsMap.put("gateway", activity.payStruct.getGateway());
            activity.paramsMap.put("from", activity.payStruct.getFrom());
            activity.paramsMap.put("str_parmas", activity.payStruct.getStr_parmas());
        }
        // With the feature flag on, the request is tagged with source aop for either endpoint.
        if(ApiConfig.enableFeatureAg) {
            activity.paramsMap.put("source", "aop");
        }
        int result = NetworkRequest.requestApiHttps(activity, signApi, activity.paramsMap, activity.signHandler);

        if (activity.messageHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                activity.errorMessage = ((AlipaySignHandler) activity.signHandler).message;
                if (activity.signHandler.code == 1) {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(222));
                } else {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(333));
                }
            } else if (result != 506) {
                activity.errorMessage = NetworkRequest.getErrorMessage(result, new StatSender(
                                activity, result,
                                signApi
                        )
                );
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(444));
            }
        }
    }

}
