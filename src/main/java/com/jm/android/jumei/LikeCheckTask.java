package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks if the brand is liked/favorited via the v1/like/check API.
 * If like state is "1", sends a message to the UI handler.
 */
class LikeCheckTask implements Runnable {

    private final BrandDiscountDetailSpringActivity activity;

    private final String brandId;

    LikeCheckTask(BrandDiscountDetailSpringActivity activity, String brandId) {
        this.activity = activity;
        this.brandId = brandId;
    }

    /**
     * An answer carrying a result posts a message (15). A failed request posts nothing.
     */
    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand_id", this.brandId);
        params.put("label", "brand");
        params.put("platform", "android");
        params.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // This call passes appContext, where the add and remove tasks pass self.
        int result = NetworkRequest.requestHttps(this.activity.appContext, ApiConfig.secureUrlDefault, "v1/like/check", params, this.activity.likeChecker);
        if (this.activity.uiHandler != null && this.activity.self != null && !this.activity.isFinishing()) {
            // hasResult is read only after result == 1 holds, because && short-circuits.
            if (result == 1 && "1".equals(this.activity.likeChecker.hasResult)) {
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(15));
            }
        }
    }
}
