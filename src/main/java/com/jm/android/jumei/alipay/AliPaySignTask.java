package com.jm.android.jumei.alipay;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.stats.StatSender;

/**
 * Fetches the order signature and reports to the activity's message handler: 222 for code 1, 333
 * for any other code, 444 for a request failure.
 */
class AliPaySignTask implements Runnable {

    final AliPayActivity activity;

    AliPaySignTask(AliPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The v2 endpoint takes the order details from payInfo. The older endpoint needs only the
        // order id.
        if (!activity.useSignV2) {
            activity.signApi = "cart/alipay_ms_sign.json";
            activity.signParams.put("order_id", activity.orderId);
        } else {
            activity.signApi = "cart/sign_v2.json?";
            activity.signParams.put("order_id", activity.payInfo.getOrder());
            activity.signParams.put("gateway", activity.payInfo.getGateway());
            activity.signParams.put("from", activity.payInfo.getFrom());
            activity.signParams.put("str_parmas", activity.payInfo.getStr_parmas());
        }
        if(ApiConfig.enableFeatureAg) {
            activity.signParams.put("source", "aop");
        }
        int result = NetworkRequest.requestApiHttps(activity, activity.signApi, activity.signParams, activity.signHandler);

        if (activity.messageHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                activity.resultMessage = ((AlipaySignHandler) activity.signHandler).message;
                if (activity.signHandler.code == 1) {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(222));
                } else {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(333));
                }
            } else if (result != 506) {
                activity.resultMessage = NetworkRequest.getErrorMessage(result, new StatSender(
                                activity, result,
                                activity.signApi
                        )
                );
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(444));
            }
        }
    }

}
