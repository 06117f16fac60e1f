/*
 * Loads one page of aggregated reviews. The path, product id, page, page size and rate go into the
 * activity's shared params map, and a GET to the koubei URL fills a fresh PraiseHandler. The
 * result goes to the activity's handler: 222 when the request succeeds with code "1", 333 for any
 * other code, and 444 with the error text in enterSourceName when the request fails.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.PraiseHandler;
import com.jm.android.jumei.stats.StatSender;

class PraiseLoadRunnable implements Runnable {
	final PraiseActivity activity;

	PraiseLoadRunnable(PraiseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// apiPath is stored on the activity so the StatSender below reports the same path on
		// failure.
		this.activity.apiPath = "reports_aggregate.json";
		this.activity.params.put("product_id",
		        this.activity.productInfo
		                .getProductId());
		// The page comes from currentPage; PraisePageLoader increments it before calling
		// loadPraiseData again.
		this.activity.params.put("page", this.activity.currentPage);
		this.activity.params
		        .put("rows_per_page", this.activity.pageSize);
		this.activity.params.put("rate", this.activity.rate);
		// Each run replaces praiseHandler, so code, message and totalPages reflect only the latest
		// page.
		this.activity.praiseHandler = new PraiseHandler();
		int result = NetworkRequest.getRequest(this.activity, ApiConfig.koubeiDefaultUrl,
		        this.activity.apiPath, this.activity.params,
		        this.activity.praiseHandler);
		// Nothing is posted when there is no handler or the activity is finishing.
		if (this.activity.handler != null && this.activity != null
		        && !this.activity.isFinishing()) {
			if (result == 1) {
				// The server message is stored even when the code is not "1", so the 333 branch
				// shows it, or the default text if it is empty.
				JuMeiBaseActivity.enterSourceName = this.activity.praiseHandler.message;
				if (!TextUtils.isEmpty(this.activity.praiseHandler.code)
				        && "1"
				                .equals(this.activity.praiseHandler.code))
					this.activity.handler.sendMessage(this.activity
					        .handler.obtainMessage(222));
				else
					this.activity.handler.sendMessage(this.activity
					        .handler.obtainMessage(333));
			} else {
				JuMeiBaseActivity.enterSourceName = NetworkRequest
				        .getErrorMessage(
				                result,
				                new StatSender(this.activity,
				                        result, this.activity.apiPath));
				this.activity.handler.sendMessage(this.activity.handler
				        .obtainMessage(444));
			}
		}
	}
}
