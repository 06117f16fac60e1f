/*
 * Loads the deal cards for MoreCardPageActivity and reports the result to the activity's
 * handler24. run builds the query from site, card ids, stored preferences and ApiConfig. It then
 * recomputes the first-open flags held statically in ApiConfig and calls
 * NetworkRequest.requestCachedGet for api/v1/deal/cards, trying again with its last argument true
 * when the result is not 1. On success it installs the parsed SpecialSellingDealHandler and posts
 * message 222 with page, rows and sort; on failure it stores an error text in
 * JuMeiBaseActivity.enterSourceName and posts 444.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DealCardsLoadRunnable implements Runnable {
    final MoreCardPageActivity activity;
    final String page;
    final boolean refresh;
    final String site;
    final String sort;
    final String cardIds;

    DealCardsLoadRunnable(MoreCardPageActivity activity, String site, String cardIds, boolean refresh, String page, String sort) {
        this.activity = activity;
        this.site = site;
        this.cardIds = cardIds;
        this.refresh = refresh;
        this.page = page;
        this.sort = sort;
    }

    @Override
    public void run() {
        Map<String, String> hashMap = new HashMap<>();
        // Null site or card ids are omitted from the query rather than sent empty.
        if (this.site != null) {
            hashMap.put("site", this.site);
        }
        if (this.cardIds != null) {
            hashMap.put("card_ids", this.cardIds);
        }
        hashMap.put("platform", "android");
        hashMap.put("client_v", activity.headPrefs.getString("client_v", "3.174"));
        hashMap.put("source", ApiConfig.sourceChannel);
        String string = activity.getSharedPreferences("user", 0).getString("userTagId", "0");
        // A missing, empty or "0" tag is treated as no tag, so user_tag_id is only sent for a real
        // one.
        if (!(TextUtils.isEmpty(string) || "0".equals(string))) {
            hashMap.put("user_tag_id", string);
        }
        SharedPreferences presharedPreferences = activity.getSharedPreferences("httphead", 0);
        long first_succ = presharedPreferences.getLong("app_first_succ_time", 0);
        int track_count = presharedPreferences.getInt("app_track_count_v190", -1);
        // A positive track count clears the flags. Otherwise a stored first-success time keeps
        // them at "1" only while it is less than 86400 seconds old; no stored time (default 0)
        // also yields "1". Example: stored 2000, now 92000, difference 90000, flags "0".
        if (track_count > 0) {
            ApiConfig.isDebugBuild = false;
            ApiConfig.appFirstInstallFlag = "0";
            ApiConfig.firstOpenFlag = "0";
        } else if (first_succ > 1) {
            // Seconds on both sides; a stored time ahead of the clock gives a negative stime and
            // counts as expired.
            long stime = (System.currentTimeMillis() / 1000) - first_succ;
            if (stime <= -1 || stime >= 86400) {
                ApiConfig.isDebugBuild = false;
                ApiConfig.appFirstInstallFlag = "0";
                ApiConfig.firstOpenFlag = "0";
            } else {
                ApiConfig.isDebugBuild = true;
                ApiConfig.appFirstInstallFlag = "1";
                ApiConfig.firstOpenFlag = "1";
            }
        } else {
            ApiConfig.isDebugBuild = true;
            ApiConfig.appFirstInstallFlag = "1";
            ApiConfig.firstOpenFlag = "1";
        }
        // Called after the static flags change so updateInstallFlags and the query below use the
        // new values.
        AppPreferences.getInstance(activity.getApplicationContext()).updateInstallFlags();
        hashMap.put("is_first_open", ApiConfig.firstOpenFlag);
        hashMap.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
        boolean refresh1 = this.refresh;
        SpecialSellingDealHandler handler = new SpecialSellingDealHandler();
        final List<JsonCallback> arrayList = new ArrayList<JsonCallback>();
        int result = NetworkRequest.requestCachedGet(activity, ApiConfig.apiHost, "api/v1/deal/cards", hashMap, handler, arrayList, refresh1, 216000L, false);
        // Only the first successful load stores its time, since first_succ is still 0 then; commit
        // writes synchronously.
        if (1 == result && first_succ < 1) {
            presharedPreferences.edit().putLong("app_first_succ_time", System.currentTimeMillis() / 1000).commit();
        }
        if (1 != result) {
            // retry from cache when the request failed
            arrayList.clear();
            result = NetworkRequest.requestCachedGet(activity, ApiConfig.apiHost, "api/v1/deal/cards", hashMap, handler, arrayList, true, 216000L, true);
        }
        // No message is posted if the handler is gone or the activity is finishing.
        if (activity.handler24 != null && activity != null && !activity.isFinishing()) {
            if (1 == result) {
                // A handler delivered through the list takes priority over the one passed into the
                // request.
                if (arrayList.size() > 0) {
                    SpecialSellingDealHandler.setInstance((SpecialSellingDealHandler) arrayList.get(0));
                } else {
                    SpecialSellingDealHandler.setInstance(handler);
                }
                Message obtainMessage = activity.handler24.obtainMessage();
                Bundle bundle = new Bundle();
                // Unlike the ad-page load, the bundle carries no currentValue, only page,
                // rows_per_page and sort.
                obtainMessage.what = 222;
                bundle.putString("page", this.page);
                bundle.putString("rows_per_page", "10");
                bundle.putString("sort", this.sort);
                obtainMessage.setData(bundle);
                activity.handler24.sendMessage(obtainMessage);
                return;
            }
            // The failure code plus a StatSender for this endpoint produce the stored message text
            // before message 444 is posted.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity, result, "api/v1/deal/cards"));
            activity.handler24.sendMessage(activity.handler24.obtainMessage(444));
        }
    }
}
