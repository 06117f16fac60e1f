/*
 * Requests a signature for a batch trade from cart/sign.json on a new background thread and
 * reports the outcome to an OnJSONLoadListener. An empty trade number or gateway fails at once on
 * the caller's thread with no request; otherwise every listener call comes from the background
 * thread, and a null listener means the request still runs with its outcome ignored.
 */
package com.jm.android.jumei.handler;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

public class CartSignLoader {

    public static void loadSign(final Context context, final OnJSONLoadListener listener, final String batch_trade_no, final String gateway) {
        if (TextUtils.isEmpty(batch_trade_no) || TextUtils.isEmpty(gateway)) {
            if (listener != null) {
                listener.onLoadFailed("交易号不能为空");
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("gateway", gateway);
                paramsMap.put("batch_trade", batch_trade_no);
                // "source" is set to "aop" only when ApiConfig.aopEnabled is on and the gateway is
                // exactly "GlobalAlipayMobileApp".
                if( ApiConfig.aopEnabled) {
                    if ("GlobalAlipayMobileApp".equals(gateway)) {
                        paramsMap.put("source", "aop");
                    }
                }
                AlipaySignHandler callback = new AlipaySignHandler();
                int result = NetworkRequest.requestApiHttps(context, "cart/sign.json", paramsMap, callback);
                if (listener != null) {
                    // A result of 1 means the request itself succeeded; callback.code then
                    // separates a reply of 1, passed to onJSONLoaded, from any other code,
                    // reported with the handler's message through onLoadError.
                    if (result == 1) {
                        if (callback.code == 1) {
                            listener.onJSONLoaded(callback);
                        } else {
                            listener.onLoadError(callback.getMessage());
                        }
                    } else {
                        // Any other request result is turned into text by
                        // NetworkRequest.getErrorMessage, given a StatSender built for this
                        // endpoint.
                        String errorMessage = NetworkRequest.getErrorMessage(result, new StatSender(context, result, "cart/sign.json"));
                        listener.onLoadFailed(errorMessage);
                    }
                }
            }
        }).start();
    }
}
