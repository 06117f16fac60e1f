/*
 * Runs on a background thread and posts the order id to cart/wap_pay.json over HTTPS, with
 * payHandler parsing the reply. It posts 222 when both the request result and payHandler.result
 * are 1, 333 when the server answered with another result, and 444 when the request itself failed.
 * The text to show is stored in WapPayActivity.enterSourceName before each message.
 */
package com.jm.android.jumei.alipay;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class WapPaySignTask implements Runnable {

	final WapPayActivity activity;

	WapPaySignTask(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.apiPath = "cart/wap_pay.json";
		activity.paramsMap.put("order_id", activity.orderId);

		int result = NetworkRequest.requestApiHttps(activity,
				activity.apiPath, activity.paramsMap, activity.payHandler);
		// Once the activity is finishing, no message is posted at all.
		if (activity.messageHandler != null && activity != null
				&& !activity.isFinishing()) {
			if (result == 1) {
				// Stored before the message is sent, so the handler always reads the text for this
				// reply.
				WapPayActivity.enterSourceName = activity.payHandler.message;
				if (activity.payHandler.result == 1) {
					activity.messageHandler
							.sendMessage(activity.messageHandler
									.obtainMessage(222));
				} else {
					activity.messageHandler
							.sendMessage(activity.messageHandler
									.obtainMessage(333));

				}
			} else {
				// The error text is derived from the request's result code, and StatSender is
				// given that code and the API path.
				WapPayActivity.enterSourceName = NetworkRequest.getErrorMessage(
						result, new StatSender(activity, result,
								activity.apiPath));
				activity.messageHandler.sendMessage(activity.messageHandler
						.obtainMessage(444));

			}
		}
	}
}
