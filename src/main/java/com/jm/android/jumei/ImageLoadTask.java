/*
 * Image task whose execute skips the load when url equals the "imgurl" value saved in the "img"
 * preferences. Otherwise it gets the bitmap for imageRequest from the activity's imageCache,
 * passing forceRefresh through. When a bitmap comes back, it notifies the listener with the cache
 * key and sends an empty message 0 to the given handler.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.jm.android.jumei.tools.ImageTask;
import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class ImageLoadTask extends ImageTask {
    final JuMeiBaseActivity activity;
    final String url;
    final CacheKey imageRequest;
    final boolean forceRefresh;
    final Handler handler;
    /**
     * Result of the last execute; it stays null when the URL matched, when there is no cache, or
     * when nothing was loaded.
     */
    Bitmap bitmap = null;

    ImageLoadTask(JuMeiBaseActivity activity, String requestUrl, JsonResultHandler listener, String url, CacheKey imageRequest, boolean forceRefresh, Handler handler) {
        super(requestUrl, listener);
        this.activity = activity;
        this.url = url;
        this.imageRequest = imageRequest;
        this.forceRefresh = forceRefresh;
        this.handler = handler;
    }

    @Override
    public void execute() {

        final SharedPreferences imgPreferences = this.activity.getSharedPreferences("img", Context.MODE_PRIVATE);
        // A match with the stored URL skips the whole load, so no listener call and no message
        // follow.
        if (!url.equals(imgPreferences.getString("imgurl", ""))) {
            if (activity.imageCache != null) {
                bitmap = activity.imageCache.getWithContext(activity.appContext, imageRequest, forceRefresh);
                if (bitmap != null && listener != null) {
                    listener.handleResult(imageRequest);
                }
                if (bitmap != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }
}
