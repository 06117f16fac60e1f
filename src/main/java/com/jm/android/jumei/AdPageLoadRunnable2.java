/*
 * Loads the ad-page data for MoreCardPageActivity off the UI flow and reports the result to the
 * activity's handler24. run builds the query from the constructor arguments, stored preferences
 * and ApiConfig. It then recomputes the first-open flags held statically in ApiConfig and calls
 * NetworkRequest.requestCachedGet, calling it again with its last argument true when the result is
 * not 1. On success it installs the parsed SpecialSellingCardHandler and sends message 223 with
 * the paging arguments; on failure it stores an error text in JuMeiBaseActivity.enterSourceName
 * and sends 444.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdPageLoadRunnable2 implements Runnable {
    final MoreCardPageActivity activity;
    /**
     * Sent to the server as the "page" query parameter and also echoed in the success bundle,
     * while page is only echoed back in the bundle.
     */
    final String currentValue;
    final String page;
    final boolean refresh;
    final String site;
    final String sort;

    AdPageLoadRunnable2(MoreCardPageActivity activity, String currentValue, String site, boolean refresh, String page, String sort) {
        this.activity = activity;
        this.currentValue = currentValue;
        this.site = site;
        this.refresh = refresh;
        this.page = page;
        this.sort = sort;
    }

    @Override
    public void run() {
        Map<String, String> hashMap = new HashMap<>();
        // A null argument is left out of the query instead of being sent as an empty value.
        if (this.currentValue != null) {
            hashMap.put("page", this.currentValue);
        }
        if (this.site != null) {
            hashMap.put("site", this.site);
        }
        hashMap.put("platform", "android");
        hashMap.put("client_v", activity.headPrefs.getString("client_v", "3.174"));
        hashMap.put("source", ApiConfig.sourceChannel);
        // A missing, empty or "0" user tag counts as no tag, so user_tag_id is sent only for a
        // real one.
        String string = activity.getSharedPreferences("user", 0).getString("userTagId", "0");
        if (!(TextUtils.isEmpty(string) || "0".equals(string))) {
            hashMap.put("user_tag_id", string);
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("httphead", 0);
        long j = sharedPreferences.getLong("app_first_succ_time", 0);
        int i = sharedPreferences.getInt("app_track_count_v190", -1);
        // A positive app_track_count_v190 clears the flags. Otherwise a stored first-success time
        // sets them to "1" only while under 86400 seconds old; no stored time (default 0) also
        // gives "1". Example: stored 5000, now 8600, difference 3600, flags "1".
        if (i > 0) {
            ApiConfig.isDebugBuild = false;
            ApiConfig.appFirstInstallFlag = "0";
            ApiConfig.firstOpenFlag = "0";
        } else if (j > 1) {
            // Both sides are in seconds, because currentTimeMillis is divided by 1000; a stored
            // time in the future gives a negative difference and counts as expired.
            long currentTimeMillis = (System.currentTimeMillis() / 1000) - j;
            if (currentTimeMillis <= -1 || currentTimeMillis >= 86400) {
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
        // Runs after the static flags are set, so updateInstallFlags and the two parameters below
        // see the values just chosen.
        AppPreferences.getInstance(activity.getApplicationContext()).updateInstallFlags();
        hashMap.put("is_first_open", ApiConfig.firstOpenFlag);
        hashMap.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
        boolean z2 = this.refresh;
        SpecialSellingCardHandler specialSellingCardHandler = new SpecialSellingCardHandler();
        final List<JsonCallback> arrayList = new ArrayList<JsonCallback>();
        int requestCachedGet = NetworkRequest.requestCachedGet(activity, ApiConfig.apiHost, "api/v1/ad/page", hashMap, specialSellingCardHandler, arrayList, z2, 216000L, false);
        // The first-success time is written only when none was stored, so the one-day window is
        // measured from the first successful load; commit writes synchronously on this thread.
        if (1 == requestCachedGet && j < 1) {
            sharedPreferences.edit().putLong("app_first_succ_time", System.currentTimeMillis() / 1000).commit();
        }
        if (1 != requestCachedGet) {
            // retry from cache when the request failed
            arrayList.clear();
            requestCachedGet = NetworkRequest.requestCachedGet(activity, ApiConfig.apiHost, "api/v1/ad/page", hashMap, specialSellingCardHandler, arrayList, true, 216000L, true);
        }
        // When the handler is missing or the activity is finishing, no message is sent at all.
        if (activity.handler24 != null && activity != null && !activity.isFinishing()) {
            if (1 == requestCachedGet) {
                // A handler returned through the list is preferred; otherwise the instance passed
                // into the request is installed.
                if (arrayList.size() > 0) {
                    SpecialSellingCardHandler.setInstance((SpecialSellingCardHandler) arrayList.get(0));
                } else {
                    SpecialSellingCardHandler.setInstance(specialSellingCardHandler);
                }
                Message obtainMessage = activity.handler24.obtainMessage();
                Bundle bundle = new Bundle();
                obtainMessage.what = 223;
                bundle.putString("page", this.page);
                bundle.putString("rows_per_page", "10");
                bundle.putString("sort", this.sort);
                bundle.putString("currentValue", this.currentValue);
                obtainMessage.setData(bundle);
                activity.handler24.sendMessage(obtainMessage);
                return;
            }
            // The failure code and a StatSender for this endpoint are turned into a message text
            // before the failure message is posted.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(requestCachedGet, new StatSender(activity, requestCachedGet, "api/v1/ad/page"));
            activity.handler24.sendMessage(activity.handler24.obtainMessage(444));
        }
    }
}
