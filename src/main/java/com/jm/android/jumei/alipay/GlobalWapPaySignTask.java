/*
 * Requests the signed pay URL for the global WAP flow off the UI thread. It posts the gateway and
 * order id to the sign API over HTTPS, with the activity's signHandler receiving the response. It
 * reports 222 when the server returns code 1 and 333 for any other code. When the request itself
 * fails, it stores an error text on the handler and reports 444. Nothing runs once the activity is
 * finishing.
 */
package com.jm.android.jumei.alipay;

import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class GlobalWapPaySignTask implements Runnable {

    final GlobalWapPayActivity activity;

    GlobalWapPaySignTask(GlobalWapPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageHandler != null && activity != null
                && activity.isFinishing() == false) {
            // An empty order id stores an error text on the sign handler and finishes the
            // activity.
            if (TextUtils.isEmpty(activity.orderId)) {
                ((AlipaySignHandler) activity.signHandler).error = "订单号不能为空";
                activity.finish();
            }
            String api = "cart/sign.json";
            Map<String, String> request = new HashMap<String, String>();
            request.put("gateway", activity.gateway);
            request.put("batch_trade", activity.orderId);
            // The aop source tag is added only for the AlipayGlobalMobileWap gateway, and only
            // with the feature flag on.
            if(ApiConfig.enableFeatureAg) {
                if("AlipayGlobalMobileWap".equals(activity.gateway))
                    request.put("source", "aop");
            }
            int result = NetworkRequest.requestApiHttps(activity.appContext, api, request, activity.signHandler);
            if (result == 1) {
                if (activity.signHandler.code == 1) {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(222));
                } else {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(333));
                }
            } else {
                ((AlipaySignHandler) activity.signHandler).error =
                        NetworkRequest.getErrorMessage(
                                result,
                                new StatSender(activity.appContext, result, api)
                        );
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(444));
            }
        }
    }

}
