/*
 * Fetches cart-page ads with a cached GET on a background thread and reports the outcome to
 * ShopCarActivity's uiHandler as 11, 12 or 13. A handler returned in the request's output list may
 * first replace adHandler.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告任务
 */
class CartAdTask implements Runnable{
    final ShopCarActivity shopCarActivity;
    
    CartAdTask(ShopCarActivity activity){
        shopCarActivity = activity;
    }

    @Override
    public void run() {
        Map<String, String> adParams = new HashMap<String, String>();
        // A fixed position key plus two flags read from ApiConfig each time the task runs.
        adParams.put("position", "cart_show");
        adParams.put("appfirstinstall", ApiConfig.defaultFalse);
        adParams.put("is_first_open", ApiConfig.firstOpenFlag);
        // Collects any callback the cached request yields; when it is non-empty, its first entry
        // replaces adHandler.
        List<JsonCallback> sparseArray = new ArrayList<JsonCallback>();
        // The request parses into adHandler, and a result code of 1 is treated as success; the
        // remaining arguments are passed as given.
        int resultCode = NetworkRequest.requestCachedGet(shopCarActivity, ApiConfig.webApiUrl, "ad/get_ads.json",
                adParams, shopCarActivity.adHandler, sparseArray, true, 300L, false);
        // Nothing is posted once the activity is finishing or has no uiHandler, so the result is
        // dropped for a closed screen.
        if (shopCarActivity.uiHandler == null || shopCarActivity == null || shopCarActivity.isFinishing()) {
            return;
        } else {
            if (resultCode == 1) {
                if(sparseArray.size() > 0) {
                    shopCarActivity.adHandler = (JMAdHandler) sparseArray.get(0);
                }
                // 11 only when adHandler exists and its result is 1, otherwise 12; a failed request
                // posts 13.
                if (null != shopCarActivity.adHandler && 1 == shopCarActivity.adHandler.result) {
                    shopCarActivity.uiHandler.sendEmptyMessage(11);
                } else {
                    shopCarActivity.uiHandler.sendEmptyMessage(12);
                }
            } else {
                shopCarActivity.uiHandler.sendEmptyMessage(13);
            }
        }
    }
    
}
