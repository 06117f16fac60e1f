/*
 * Loads one order's detail on a worker thread and reports to uiHandler. It posts 222 when
 * orderDetailHandler.status is 1, 333 for any other status, and 444 when the request does not
 * return 1. The server message or error text travels through the static enterSourceName, which
 * PackageDetailHandler reads.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class OrderDetailLoadTask implements Runnable {
	final PackageDetailActivity activity;

	OrderDetailLoadTask(PackageDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// extraText holds the endpoint so the error branch reports the same path to StatSender.
		this.activity.extraText = "order/order.json";
		this.activity.requestParams.put("order_id", this.activity.orderId);

		int result = NetworkRequest.requestApiHttps(this.activity, this.activity.extraText,
				this.activity.requestParams, this.activity.orderDetailHandler);

		if ((this.activity.uiHandler != null) && (this.activity != null)
				&& (!this.activity.isFinishing()))
			if (result == 1) {
				JuMeiBaseActivity.enterSourceName = this.activity.orderDetailHandler.message;
				if (1 == this.activity.orderDetailHandler.status)
					this.activity.uiHandler.sendMessage(this.activity.uiHandler
							.obtainMessage(222));
				else
					this.activity.uiHandler.sendMessage(this.activity.uiHandler
							.obtainMessage(333));
			} else {
				JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(
						this.activity, result, this.activity.extraText));
				this.activity.uiHandler.sendMessage(this.activity.uiHandler
						.obtainMessage(444));
			}
	}
}
