/*
 * Image task that loads a bitmap for one URL through the activity's image cache and, when a bitmap
 * is found, passes the cache key to the listener. The load is skipped when the URL matches the one
 * stored under "imgurl" in the "img" preferences, or when the activity has no image cache.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class CachedImageTask extends com.jm.android.jumei.tools.ImageTask {
    /**
     * Holds the loaded bitmap; it stays null until execute finds one.
     */
    Bitmap bitmap;
    final JuMeiBaseActivity activity;
    final String imageUrl;
    final CacheKey cacheKey;
    final boolean reload;

    CachedImageTask(JuMeiBaseActivity activity, String taskName, JsonResultHandler handler, String url, CacheKey key, boolean forceRefresh) {
        super(taskName, handler);
        this.bitmap = null;
        this.activity = activity;
        imageUrl = url;
        cacheKey = key;
        reload = forceRefresh;
    }

    @Override
    public void execute() {
        SharedPreferences imgPref = activity.getSharedPreferences("img", Context.MODE_PRIVATE);
        String imgTag = imgPref.getString("imgurl", "");

        if (!imageUrl.equals(imgTag) && activity.imageCache != null) {
            // reload is passed through as the refresh flag for the cache lookup.
            bitmap = activity.imageCache.getWithContext(activity.appContext, cacheKey, reload);
            // The listener hears only about a successful load; a null bitmap produces no callback.
            if (bitmap != null) {
                if (listener != null) {
                    listener.handleResult(cacheKey);
                }
            }
        }
    }
}
