/*
 * Fetches pay signing data for the activity's order over HTTPS and posts the outcome to handler47,
 * using the what codes WeixinPayHandler acts on.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.WeixinPayServerDataHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class WeixinSignRequestTask implements Runnable {

	final WeixinClientPayActivity activity;

	WeixinSignRequestTask(WeixinClientPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WeixinPayServerDataHandler payHandler = new WeixinPayServerDataHandler();
		Map<String, String> parameters = new HashMap<String, String>();
		String signIntegerface;//接口地址
		// Without a pay struct, only the order id goes to the first sign endpoint; with one,
		// order, gateway, from and str_parmas go to the second endpoint.
		if (!activity.hasPayStruct) {
			signIntegerface = "cart/weichat_pay_sign.json";
			parameters.put("order_id", activity.payOrder);
		} else {
			signIntegerface = "cart/sign_v2.json?";
			parameters.put("order_id", activity.payStruct.getOrder());
			parameters.put("gateway", activity.payStruct.getGateway());
			parameters.put("from", activity.payStruct.getFrom());
			parameters.put("str_parmas", activity.payStruct.getStr_parmas());
		}
		int result = NetworkRequest.requestApiHttps(activity.context, signIntegerface,
				parameters, payHandler);
		// checkFinish runs after every request, before any message is posted.
		activity.checkFinish();
		// A result of 1 means the request completed; when payHandler.result is also 1, the whole
		// handler travels as message 0, otherwise its server message travels as code 1.
		if (result == 1) {
			if (payHandler.result == 1) {
				Message message = activity.handler47.obtainMessage(0);
				message.obj = payHandler;
				activity.handler47.sendMessage(message);
			} else {// 签名失败
				Message message = activity.handler47.obtainMessage(1);
				message.obj = payHandler.message;
				activity.handler47.sendMessage(message);
			}
		} else if (result != 506) {
			Message message = activity.handler47.obtainMessage(2);
			message.obj = NetworkRequest.getErrorMessage(result, new StatSender(activity.context, result, signIntegerface));
			activity.handler47.sendMessage(message);
		}
	}
}
