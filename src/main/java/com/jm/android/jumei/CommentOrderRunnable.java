/*
 * Runs one submission on a worker thread. It fills the activity's requestParams with the item
 * identifiers, shipping number, comment text and the four score strings kept by the rating
 * listeners. It then posts order/comment_order.json through NetworkRequest.requestApiHttps, with
 * loginHandler as the parser. The endpoint name is kept in referenceId, and the text to show is
 * kept in referenceCode for CommentOrderHandler.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

/**
 * Posts one order comment with the four ratings over HTTPS, then reports 222, 333 or 444 to
 * uiHandler.
 */
class CommentOrderRunnable implements Runnable {
	final CommentOrderActivity activity;
	final String orderId;
	final String hashId;
	final String productId;
	final String shortName;
	CommentOrderRunnable(CommentOrderActivity activity, String orderId, String hashId, String productId, String shortName) {
		this.activity = activity;
		this.orderId = orderId;
		this.hashId = hashId;
		this.productId = productId;
		this.shortName = shortName;
	}

	@Override
	public void run() {

        // referenceId is set first because the error branch reuses it when building the
        // StatSender.
        activity.referenceId = "order/comment_order.json";
        activity.requestParams.put("order_id", orderId);
        activity.requestParams.put("hash_id", hashId);
        activity.requestParams.put("product_id", productId);
        activity.requestParams.put("short_name", shortName);
        // The shipping number, comment and scores are read from the activity when the thread runs,
        // not passed in like the item identifiers.
        activity.requestParams.put("shippingno", activity.shippingNo);
        activity.requestParams.put("comments", activity.commentContent);
        activity.requestParams.put("rating_overall", activity.totalScore);
        activity.requestParams.put("rating_product", activity.productScore);
        activity.requestParams.put("rating_logistic", activity.logisticsScore);
        activity.requestParams.put("rating_service", activity.serviceScore);
		int result = NetworkRequest.requestApiHttps(activity, activity.referenceId,
                activity.requestParams, activity.loginHandler);
		// Nothing is posted once the activity is finishing.
		if (activity.uiHandler != null && activity != null
				&& !activity.isFinishing()) {
			Message message;
			if (result == 1) {
				// The server message is stored for both server outcomes, so a 333 can show it.
				activity.referenceCode = activity.loginHandler.message;
				// A parsed result of 1 is success (222). Any other value is a server-side failure
				// (333).
				if (1 == activity.loginHandler.result) {// 成功
					message = activity.uiHandler.obtainMessage(222);
					activity.uiHandler.sendMessage(message);
				} else {// 失败
					message = activity.uiHandler.obtainMessage(333);
					activity.uiHandler.sendMessage(message);
				}
			} else {// 错误
				// Any result other than 1 means the request itself failed. The text from
				// getErrorMessage is reported with 444.
				String errorMessage = NetworkRequest.getErrorMessage(result,
						new StatSender(activity, result,
								activity.referenceId));
				activity.referenceCode = errorMessage;
				message = activity.uiHandler.obtainMessage(444);
				activity.uiHandler.sendMessage(message);
			}
		}
	}
}
