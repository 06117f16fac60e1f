package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Performs the like-add API call on a background thread.
 * Posts result back to the UI handler:
 *   what=555 if API code "0",
 *   what=556 if API code != "0" or on HTTP 405,
 *   what=444 on other request failures.
 */
class LikeAddTask implements Runnable {

    private final BrandDiscountDetailSpringActivity activity;
    private final String brandId;

    LikeAddTask(BrandDiscountDetailSpringActivity activity, String brandId) {
        this.activity = activity;
        this.brandId = brandId;
    }

    @Override
    public void run() {
        final String apiPath = "v1/like/add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand_id", brandId);
        params.put("label", "brand");
        params.put("platform", "android");
        // client_v and site come from the "httphead" prefs. site falls back to the literal "site".
        params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // This call uses the secure host. LikeRemoveTask fills the same activity.favouriteHandler.
        int networkResult = NetworkRequest.requestHttps(activity.self, ApiConfig.secureUrlDefault, apiPath, params, activity.favouriteHandler);
        // The request has already been sent by this point. Only the UI message is skipped when the
        // activity is finishing.
        if (activity.uiHandler == null || activity.self == null || activity.self.isFinishing()) {
            return;
        }
        if (networkResult == 1) {
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            // Success here is code "0", unlike the detail API, where status "1" means success.
            if ("0".equals(activity.favouriteHandler.code)) {
                // API success
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(555));
            } else {
                // API error
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(556));
            }
        } else if (networkResult == 405) {
            // HTTP 405: report the server message as an API error
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(556));
        } else {
            // Network errors
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(networkResult, new com.jm.android.jumei.stats.StatSender(activity, networkResult, apiPath));
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
        }
    }
}
