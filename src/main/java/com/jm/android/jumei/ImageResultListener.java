package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class ImageResultListener extends JsonResultHandler {
    final JuMeiBaseActivity activity;

    ImageResultListener(JuMeiBaseActivity paramJuMeiBaseActivity) {
        this.activity = paramJuMeiBaseActivity;
    }

    @Override
    public void handleResult(CacheKey paramCacheRequest) {
        // Forwards only requests that have a non-empty URL and are still values in imageTags.
        // Results for untracked requests are dropped.
        if ((paramCacheRequest != null) && (paramCacheRequest.getUrl() != null) && (paramCacheRequest.getUrl().length() > 0) && (ImageResultListener.this.activity.imageTags.containsValue(paramCacheRequest))) {
            // Message 999 carries the CacheKey to mainHandler.
            Message localMessage = ((JuMeiBaseActivity)ImageResultListener.this.activity).mainHandler.obtainMessage(999);
            localMessage.obj = paramCacheRequest;
            ((JuMeiBaseActivity)ImageResultListener.this.activity).mainHandler.sendMessage(localMessage);
        }
    }
}
