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
        adParams.put("position", "cart_show");
        adParams.put("appfirstinstall", ApiConfig.defaultFalse);
        adParams.put("is_first_open", ApiConfig.firstOpenFlag);
        // Collects any callback the cached request yields; when it is non-empty, its first entry
        // replaces adInfo.
        List<JsonCallback> sparseArray = new ArrayList<JsonCallback>();
        int resultCode = NetworkRequest.requestCachedGet(shopCarActivity, ApiConfig.webApiUrl, "ad/get_ads.json",
                adParams, shopCarActivity.adInfo, sparseArray, true, 300L, false);
        // Nothing is posted once the activity is finishing.
        if (shopCarActivity.handler == null || shopCarActivity == null || shopCarActivity.isFinishing()) {
            return;
        } else {
            if (resultCode == 1) {
                if(sparseArray.size() > 0) {
                    shopCarActivity.adInfo = (JMAdHandler) sparseArray.get(0);
                }
                // 11 only when adInfo exists and its result is 1, otherwise 12; a failed request
                // posts 13.
                if (null != shopCarActivity.adInfo && 1 == shopCarActivity.adInfo.result) {
                    shopCarActivity.handler.sendEmptyMessage(11);
                } else {
                    shopCarActivity.handler.sendEmptyMessage(12);
                }
            } else {
                shopCarActivity.handler.sendEmptyMessage(13);
            }
        }
    }
    
}
