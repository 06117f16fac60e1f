/*
 * Cache-only variant of ImageLoadTask, with no preference check and no handler message. execute
 * fetches imageRequest from the activity's imageCache with forceRefresh and, on a non-null bitmap,
 * reports the cache key to the listener.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;

import com.jm.android.jumei.tools.ImageTask;
import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class ImageRefreshTask extends ImageTask {
    final CacheKey imageRequest;
    final boolean forceRefresh;
    final JuMeiBaseActivity activity;
    /**
     * Holds the bitmap from the last execute; it stays null if the cache is absent or returns
     * nothing.
     */
    Bitmap bitmap = null;

    ImageRefreshTask(JuMeiBaseActivity activity, String url, JsonResultHandler jsonResultHandler, CacheKey cacheKey, boolean forceRefresh) {
        super(url, jsonResultHandler);
        this.activity = activity;
        this.imageRequest = cacheKey;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void execute() {
        if (this.activity.imageCache != null) {
            this.bitmap = this.activity.imageCache.getWithContext(this.activity.appContext, this.imageRequest, this.forceRefresh);
            if (this.bitmap != null && this.listener != null) {
                this.listener.handleResult(this.imageRequest);
            }
        }
    }
}
