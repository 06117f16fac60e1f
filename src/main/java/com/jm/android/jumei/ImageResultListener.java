/*
 * Image result listener that forwards a finished CacheKey to the activity's mainHandler as message
 * 999. It does so only when the key has a non-empty URL and is still one of the values in
 * activity.imageTags, so results for keys no longer tracked are dropped.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class ImageResultListener extends JsonResultHandler {
    final JuMeiBaseActivity activity;

    ImageResultListener(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(CacheKey cacheKey) {
        if ((cacheKey != null) && (cacheKey.getUrl() != null) && (cacheKey.getUrl().length() > 0) && (ImageResultListener.this.activity.imageTags.containsValue(cacheKey))) {
            Message message = ImageResultListener.this.activity.mainHandler.obtainMessage(999);
            message.obj = cacheKey;
            ImageResultListener.this.activity.mainHandler.sendMessage(message);
        }
    }
}
