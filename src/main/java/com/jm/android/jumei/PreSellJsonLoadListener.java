/*
 * Callback for a JSON load. A successful load stores the callback as the activity's skuInfoHandler
 * and sends message 222, while errors put the given text into enterSourceName and send 6 for a
 * load error or 2 for a load failure.
 */
package com.jm.android.jumei;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.jumei.handler.SkuInfoHandler;

class PreSellJsonLoadListener implements OnJSONLoadListener {
    final ShopCarPreSellActivity activity;

    PreSellJsonLoadListener(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJSONLoaded(JsonCallback callback) {
        // The cast throws ClassCastException if the callback is not a SkuInfoHandler.
        activity.skuInfoHandler = (SkuInfoHandler) callback;
        activity.uiHandler.sendEmptyMessage(222);
    }

    @Override
    public void onLoadError(String error) {
        JuMeiBaseActivity.enterSourceName = error;
        activity.uiHandler.sendEmptyMessage(6);
    }

    @Override
    public void onLoadFailed(String error) {
        JuMeiBaseActivity.enterSourceName = error;
        activity.uiHandler.sendEmptyMessage(2);
    }
}
