/*
 * Fetches ad card data for a page on a worker thread and reports back to BrandDiscountNewActivity
 * through discountHandler. It builds query parameters from saved preferences and ApiConfig flags,
 * then tries a cached GET. If that does not return 1, it retries once with a forced refresh. On
 * success the parsed card handler becomes the shared SpecialSellingCardHandler instance and 335 is
 * posted with the page details. Otherwise an error text is stored in
 * JuMeiBaseActivity.enterSourceName and 336 is posted.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdPageLoadRunnable implements Runnable {
	final BrandDiscountNewActivity activity;
	final boolean forceRefresh;
	final String page;
	final String pageName;

	/**
	 * 异步请求页面广告数据
	 */
	AdPageLoadRunnable(BrandDiscountNewActivity activity, String page, boolean forceRefresh, String pageName) {
		this.activity = activity;
		this.page = page;
		this.forceRefresh = forceRefresh;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<>();
		// Site and client version come from the "httphead" preferences and fall back to "bj" and
		// "3.174" when absent.
		SharedPreferences prefs = this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
		params.put("site", prefs.getString("site", "bj"));
		// A null page is left out of the query rather than sent as a value.
		if (this.page != null) {
			params.put("page", this.page);
		}

		params.put("platform", "android");
		params.put("client_v", prefs.getString("client_v", "3.174"));
		params.put("source", ApiConfig.currentSource);
		params.put("is_first_open", ApiConfig.firstOpenFlag);
		params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
		String userTagId = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
		// The user tag is only sent when it is stored and is not the default. For example, "0" or
		// an empty string leaves user_tag_id out.
		if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
			params.put("user_tag_id", userTagId);
		}

		boolean force = this.forceRefresh;
		SpecialSellingCardHandler handler = new SpecialSellingCardHandler();
		List<JsonCallback> cardList = new ArrayList<>();
		// A result of 1 is treated as success below. The request fills cardList with parsed
		// callbacks and is given handler as well.
		int result = NetworkRequest.requestCachedGet(this.activity, ApiConfig.imageUrlDefault, "api/v1/ad/page", params, handler, cardList, force, 216000L, false);
		if (1 != result) {
			// Clears anything the first attempt left in cardList so the retry starts empty. The
			// retry always passes true for the force flag.
			cardList.clear();
			result = NetworkRequest.requestCachedGet(this.activity, ApiConfig.imageUrlDefault, "api/v1/ad/page", params, handler, cardList, true, 216000L, true);
		}

		// Nothing is posted once discountHandler is null or the activity is finishing.
		if (this.activity.discountHandler != null && this.activity != null && !this.activity.isFinishing()) {
			if (1 == result) {
				if (cardList.size() > 0) {
					// The first parsed card in the list is preferred. When the list is empty, the
					// handler object passed to the request becomes the shared instance instead.
					SpecialSellingCardHandler.setInstance((SpecialSellingCardHandler) cardList.get(0));
				} else {
					SpecialSellingCardHandler.setInstance(handler);
				}

				Message message = this.activity.discountHandler.obtainMessage();
				Bundle bundle = new Bundle();
				message.what = 335;
				bundle.putString("page", this.pageName);
				// rows_per_page is fixed at "50". Under the key "page" goes pageName, while
				// currentValue carries the raw page, which may be null.
				bundle.putString("rows_per_page", "50");
				bundle.putString("currentValue", this.page);
				message.setData(bundle);
				this.activity.discountHandler.sendMessage(message);
			} else {
				// The shown error text is derived from the result code. StatSender is built with
				// the same code and API path.
				JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "api/v1/ad/page"));
				this.activity.discountHandler.sendMessage(this.activity.discountHandler.obtainMessage(336));
			}

		}
	}
}
