/*
 * Background job that requests search suggestions for the activity's lastQuery through a cached
 * GET to the suggestion endpoint. It replaces activity.suggestionHandler before the request so the
 * reply is parsed into a new object. On failure it stores a readable error text in
 * activity.pageTag.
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

//搜索建议网络获取触发线程
class SearchSuggestionRunnable implements Runnable{

    /**
     * Fetches suggestions for lastQuery. It posts 555 on success and 444 on failure.
     */
    final AllSearchActivity a;

    SearchSuggestionRunnable(AllSearchActivity a){
        this.a=a;
    }

    @Override
    public void run() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyword", a.lastQuery);
        // The site preference falls back to "bj", and client_v falls back to "3.174".
        String site = a.prefs.getString(
                "site", "bj");
        if(site!=null) {
            params.put("site", site);
        }
        params.put("platform", "android");
        params.put("client_v", a.prefs.getString("client_v",
                "3.174"));
        params.put("source", ApiConfig.sourceChannel);

        // suggestionHandler is replaced before the request, so the SearchResultHandler2 case 555
        // reads this request's suggestions rather than earlier ones.
        a.suggestionHandler = new SearchSuggestionHandler();

        List<JsonCallback> jsonCallbacks = new ArrayList<JsonCallback>();
        // The cache lifetime argument is 24 * 60 * 60 = 86400.
        int resultCode = NetworkRequest.requestCachedGet(a.appContext, ApiConfig.imageUrlDefault,
                "api/v1/search/suggestion", params, a.suggestionHandler,
                jsonCallbacks, true, 24 * 60 * 60L, false);
        // Nothing is posted once the activity's handler or appContext is null.
        if(a.handler!=null&&a.appContext!=null) {
            if (resultCode == 1) {

                // When the request layer returns callback objects, the first one replaces
                // suggestionHandler, so later reads use it instead of the instance passed in.
                if (jsonCallbacks.size() > 0) {
                    a.suggestionHandler = (SearchSuggestionHandler) jsonCallbacks
                            .get(0);
                }

                Message msg = a.handler.obtainMessage();
                msg.what = 555;
                a.handler.sendMessage(msg);

            } else {

                // The error text goes into pageTag, the field that SearchResultHandler2 lists as a
                // single row in its 666 case.
                a.pageTag = NetworkRequest
                        .getErrorMessage(
                                resultCode,
                                new StatSender(a.appContext, resultCode,
                                        "api/v1/search/suggestion"));
                a.handler.sendMessage(a.handler
                        .obtainMessage(444));
            }

        }
    }
}
