/*
 * Requests a payment signature from the server on a background runnable and reports through
 * AlipaySignCallback. One of three request shapes is chosen: the PayStruct fields when constructed
 * with one, a batch trade when setSignParams turned batch mode on, otherwise a single order id.
 * The server result is mapped to onSucc, onFail or onError.
 */
package com.jm.android.jumei.alipay;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

public class AlipaySignTask implements Runnable {
    private AlipaySignCallback callback;
    private Context context;
    /**
     * Must be non-empty in every mode, batch included, or run reports an error and sends nothing.
     */
    private String orderId = "";
    private AlipaySignHandler signHandler = new AlipaySignHandler();
    private JuMeiCustomWebView.PayStruct payStruct;
    private boolean batchMode = false;
    private String gateway = "";
    private String batchTrade = "";

    public AlipaySignTask(Context context, AlipaySignCallback callback, JuMeiCustomWebView.PayStruct payStruct) {
        this.payStruct = payStruct;
        this.orderId = payStruct.getOrder();
        this.gateway = payStruct.getGateway();
        this.callback = callback;
        this.context = context;
    }

    /**
     * Leaves payStruct null, so run picks the batch or single-order request depending on
     * setSignParams.
     */
    public AlipaySignTask(Context context, AlipaySignCallback callback, String orderId) {
        this.orderId = orderId;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Returns this for chaining; gateway and batchTrade are read only in batch mode, because the
     * PayStruct branch takes its values from the struct.
     */
    public AlipaySignTask setSignParams(boolean mode, String gateway, String batchTrade) {
        this.batchMode = mode;
        this.gateway = gateway;
        this.batchTrade = batchTrade;
        return this;
    }

    @Override
    public void run() {
        // The callback is checked for null here only; the later paths call it without a check.
        if (TextUtils.isEmpty(this.orderId)) {
            if (this.callback != null) {
                this.signHandler.error = "订单号不能为空";
                this.callback.onError(this.signHandler);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        String apiName;
        // PayStruct wins over batch mode: a task built with a PayStruct always uses the v2
        // endpoint even if setSignParams was called.
        if (this.payStruct != null) {
            apiName = "cart/sign_v2.json?";
            params.put("gateway", this.payStruct.getGateway());
            params.put("order_id", this.payStruct.getOrder());
            params.put("from", this.payStruct.getFrom());
            params.put("str_parmas", this.payStruct.getStr_parmas());
        } else if (this.batchMode) {
            apiName = "cart/sign.json";
            params.put("gateway", this.gateway);
            params.put("batch_trade", this.batchTrade);
            // source=aop is added only when the feature flag is on and the gateway is exactly
            // GlobalAlipayMobileApp.
            if (ApiConfig.enableFeatureAg && "GlobalAlipayMobileApp".equals(this.gateway)) {
                params.put("source", "aop");
            }
        } else {
            apiName = "cart/alipay_ms_sign.json";
            params.put("url", "cart/alipay_ms_sign.json");
            params.put("order_id", this.orderId);
        }
        // A result of 1 means the request completed. code then separates a granted signature
        // from a refusal.
        int optionResult = NetworkRequest.requestApiHttps(this.context, apiName, params, this.signHandler);
        if (optionResult == 1) {
            if (this.signHandler.code == 1) {
                this.callback.onSucc(this.signHandler);
                return;
            } else {
                this.callback.onFail(this.signHandler);
                return;
            }
        } else if (optionResult != 506) {
            this.signHandler.error = NetworkRequest.getErrorMessage(optionResult, new StatSender(this.context, optionResult, apiName));
            this.callback.onError(this.signHandler);
        }
    }
}
