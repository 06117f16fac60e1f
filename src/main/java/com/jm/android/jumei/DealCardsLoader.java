/*
 * Background task that loads deal cards from api/v1/deal/cards and reports to JuMeiMallNewActivity
 * through handler19. It builds the query from the "httphead" and "user" preferences and ApiConfig
 * flags, makes a cached GET, and retries once with both boolean flags set to true on failure. On
 * success it publishes the parsed handler as the shared SpecialSellingDealHandler instance and
 * posts message 334 with the paging data; otherwise it records an error message and posts 444.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DealCardsLoader implements Runnable {
	final JuMeiMallNewActivity activity;
	final String cardIds;
	final boolean forceRefresh;
	final String page;
	final String sort;

	DealCardsLoader(JuMeiMallNewActivity activity, String cardIds,
			boolean forceRefresh, String page, String sort) {
		this.activity = activity;
		this.cardIds = cardIds;
		this.forceRefresh = forceRefresh;
		this.page = page;
		this.sort = sort;
	}

	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		SharedPreferences httpHeadPrefs = this.activity
				.getSharedPreferences("httphead", Context.MODE_PRIVATE);
		// The "bj" site and "3.174" client_v defaults apply when the preferences lack those keys.
		map.put("site", httpHeadPrefs.getString("site", "bj"));
		if (this.cardIds != null) {
			map.put("card_ids", this.cardIds);
		}
		map.put("platform", "android");
		map.put("client_v", httpHeadPrefs.getString("client_v", "3.174"));
		map.put("source", ApiConfig.currentSource);
		map.put("is_first_open", ApiConfig.firstOpenFlag);
		map.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
		String userTagId = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("userTagId", "0");
		// user_tag_id is sent only for a real tag: an empty value or the "0" default leaves it
		// out.
		if (!(TextUtils.isEmpty(userTagId) || "0".equals(userTagId))) {
			map.put("user_tag_id", userTagId);
		}
		boolean requestRt = this.forceRefresh;
		SpecialSellingDealHandler handler = new SpecialSellingDealHandler();
		// hs collects callbacks filled by the cached request; when it holds any, the first one
		// becomes the result instead of the local handler.
		List<JsonCallback> hs = new ArrayList<JsonCallback>();
		int i = NetworkRequest.requestCachedGet(this.activity,
				ApiConfig.imageUrlDefault, "api/v1/deal/cards", map, handler,
				hs, requestRt, 216000L, false);
		if (1 != i) {
			// retry
			hs.clear();
			i = NetworkRequest.requestCachedGet(this.activity,
					ApiConfig.imageUrlDefault, "api/v1/deal/cards", map,
					handler, hs, true, 216000L, true);
		}
		if (this.activity.handler19 == null || this.activity == null) {
			return;
		}
		if (this.activity.isFinishing()) {
			return;
		}
		if (1 == i) {
			if (hs.size() > 0) {
				// The first entry must be a SpecialSellingDealHandler or this cast throws.
				SpecialSellingDealHandler.setInstance((SpecialSellingDealHandler) hs.get(0));
			} else {
				SpecialSellingDealHandler.setInstance(handler);
			}
			Message message = this.activity.handler19.obtainMessage();
			Bundle bundle = new Bundle();
			message.what = 334;
			bundle.putString("page", this.page);
			// rows_per_page is fixed at "10" in the message data.
			bundle.putString("rows_per_page", "10");
			bundle.putString("sort", this.sort);
			message.setData(bundle);
			this.activity.handler19.sendMessage(message);
			return;
		}
		JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i,
				new StatSender(this.activity, i, "api/v1/deal/cards"));
		this.activity.handler19
				.sendMessage(this.activity.handler19.obtainMessage(444));
		return;
	}
}
