/*
 * Fetches search suggestions for the activity's lastQuery and reports the outcome to the
 * activity's handler. It builds the parameters from lastQuery and searchPrefs and calls
 * requestCachedGet with a fresh SearchSuggestionHandler. On success it posts 555; otherwise it
 * stores an error text in defaultText and posts 444.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.SearchSuggestionHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class FetchSuggestionTask implements Runnable {
	final ResultAllSearchActivity activity;

	FetchSuggestionTask(ResultAllSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<>();
		params.put("keyword", activity.lastQuery);
		String site = activity.searchPrefs.getString("site", "bj");

		if (site != null)
			params.put("site", site);
		params.put("platform", "android");
		params.put("client_v", activity.searchPrefs.getString("client_v", "3.174"));
		params.put("source", ApiConfig.sourceChannel);
		// The new handler is stored on the activity before the request, because
		// SearchResultHandler later reads the parsed suggestions from activity.suggestionHandler.
		activity.suggestionHandler = new SearchSuggestionHandler();
		List<JsonCallback> cachedHandlers = new ArrayList<>();
		int i = NetworkRequest.requestCachedGet(activity.appContext, ApiConfig.imageUrlDefault,
				"api/v1/search/suggestion", params, activity.suggestionHandler, cachedHandlers, true, 86400L,
				false);
		if ((activity.handler == null) || (activity.appContext == null))
			return;
		if (i == 1) {
			// When the request also yields cached handlers, the first one replaces the fresh
			// handler, so its suggestions are the ones shown.
			if (cachedHandlers.size() > 0)
				activity.suggestionHandler = ((SearchSuggestionHandler) cachedHandlers.get(0));
			Message message = activity.handler.obtainMessage();
			message.what = 555;
			activity.handler.sendMessage(message);
			return;
		}

		// getErrorMessage turns the failure code into the display text, with a StatSender carrying
		// the code and endpoint.
		activity.defaultText = NetworkRequest.getErrorMessage(i, new StatSender(activity.appContext, i,
				"api/v1/search/suggestion"));

		activity.handler.sendMessage(activity.handler.obtainMessage(444));
	}
}
