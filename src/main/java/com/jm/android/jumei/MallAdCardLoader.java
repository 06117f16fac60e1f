/*
 * Fetches the ad page data in a Runnable, stores the parsed result as the shared
 * SpecialSellingCardHandler instance and reports the outcome to the activity's handler19. Request
 * parameters come from the "httphead" and "user" preferences plus static flags in ApiConfig. The
 * first request honours forceRefresh; if it fails, a second request is made with true for both
 * flags. On success, message 333 carries page, a fixed rows_per_page of 10 and currentValue. On
 * failure, enterSourceName gets an error text and 444 is posted.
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

class MallAdCardLoader implements Runnable {
    final JuMeiMallNewActivity activity;
    final String currentValue;
    final boolean forceRefresh;
    final String page;

    MallAdCardLoader(final JuMeiMallNewActivity activity, final String currentValue,
                     final boolean forceRefresh, final String page) {
        this.activity = activity;
        this.currentValue = currentValue;
        this.forceRefresh = forceRefresh;
        this.page = page;
    }

    @Override
    public void run() {
        final Map<String, String> params = new HashMap<String, String>();
        SharedPreferences hpre = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        // Missing preference values fall back to the defaults given here, so the parameter map
        // always has site and client_v.
        params.put("site", hpre.getString("site", "bj"));
        // page is sent only when currentValue is set; a null currentValue leaves it out.
        if (currentValue != null) {
            params.put("page", currentValue);
        }
        params.put("platform", "android");
        params.put("client_v", hpre.getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("is_first_open", ApiConfig.firstOpenFlag);
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);

        SharedPreferences upre = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String tagId = upre.getString("userTagId", "0");
        // user_tag_id is sent only for a stored tag that is neither empty nor "0", so the default
        // "0" sends no tag.
        if (!TextUtils.isEmpty(tagId)) {
            if (!"0".equals(tagId)) {
                params.put("user_tag_id", tagId);
            }
        }

        boolean cacheForceRefresh = forceRefresh;

        SpecialSellingCardHandler mallDealDataAdHandler = new SpecialSellingCardHandler();
        List<JsonCallback> list = new ArrayList<>();
        // The parsed handlers are added to list; a result of 1 counts as success here and in the
        // checks below.
        int result = NetworkRequest.requestCachedGet(activity,ApiConfig.imageUrlDefault, "api/v1/ad/page", params,
                mallDealDataAdHandler, list, cacheForceRefresh,
                216000L, false);

        // The retry clears list first, so entries from the failed attempt are not mixed with the
        // new ones.
        if (1 != result) {
            // retry, this time allowing the cached response
            list.clear();
            result = NetworkRequest.requestCachedGet(activity,ApiConfig.imageUrlDefault, "api/v1/ad/page", params,
                    mallDealDataAdHandler, list, true,
                    216000L, true);
        }

        // Nothing is posted once handler19 is gone or the activity is finishing, so a late
        // response does not touch a closed screen.
        if (activity.handler19 != null) {
            if (activity != null && !activity.isFinishing()) {
                if (1 == result) {
                    // A handler returned in list takes precedence; with an empty list, the local
                    // handler passed to the request becomes the shared instance.
                    if (list.size() > 0) {
                        SpecialSellingCardHandler.setInstance((SpecialSellingCardHandler) list.get(0));
                    } else {
                        SpecialSellingCardHandler.setInstance(mallDealDataAdHandler);
                    }

                    android.os.Message m = activity.handler19.obtainMessage();
                    Bundle b = new Bundle();

                    // MallNewActivityHandler compares currentValue with the activity's pageType
                    // and reloads cards only on a match, so a response for an earlier page type
                    // leaves the screen alone.
                    m.what = 333;
                    b.putString("page", page);
                    b.putString("rows_per_page", "10");
                    b.putString("currentValue", currentValue);
                    m.setData(b);

                    activity.handler19.sendMessage(m);

                } else {
                    // The error text goes into the shared static field, which the 444 case of the
                    // activity's handler shows.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                            new StatSender(activity, result, "api/v1/ad/page"));

                    activity.handler19.sendMessage(activity.handler19
                            .obtainMessage(444));
                }
            }
        }
    }
}
