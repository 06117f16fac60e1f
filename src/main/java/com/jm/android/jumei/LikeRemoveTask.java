package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Performs the like-remove (unfavorite) API call on a background thread.
 * Posts result back to the UI handler:
 *   what=666 if API code "0",
 *   what=665 if API code != "0",
 *   what=444 if network error.
 */
class LikeRemoveTask implements Runnable {

    private final BrandDiscountDetailSpringActivity activity;
    private final String brandId;

    LikeRemoveTask(BrandDiscountDetailSpringActivity activity, String brandId) {
        this.activity = activity;
        this.brandId = brandId;
    }

    /**
     * Mirrors the like-add call with its own codes. Unlike LikeAddTask there is no 405 branch, so
     * a 405 falls through to 444.
     */
    @Override
    public void run() {
        final String apiPath = "v1/like/remove";
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand_id", brandId);
        params.put("label", "brand");
        params.put("platform", "android");
        params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // This call also writes activity.favouriteHandler, which LikeAddTask uses too.
        int networkResult = NetworkRequest.requestHttps(activity.self, ApiConfig.secureUrlDefault, apiPath, params, activity.favouriteHandler);
        // Nothing is posted once the activity is finishing, even though the removal was already
        // sent.
        if (activity.uiHandler == null || activity.self == null || activity.self.isFinishing()) {
            return;
        }
        if (networkResult == 1) {
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            if ("0".equals(activity.favouriteHandler.code)) {
                // API success
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(666));
            } else {
                // API error
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(665));
            }
        } else {
            // Network errors
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(networkResult, new com.jm.android.jumei.stats.StatSender(activity, networkResult, apiPath));
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
        }
    }
}
