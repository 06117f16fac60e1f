/*
 * Handler that, on every message, looks up the bitmap for its fixed image URL in the activity's
 * image cache and passes the result, which may be null, to the callback. Nothing is delivered when
 * the activity has no image cache.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.cache.model.CacheKey;

class BitmapLoadHandler extends Handler {
    final JuMeiBaseActivity activity;
    final String imageUrl;
    final BitmapCallback callback;

    BitmapLoadHandler(JuMeiBaseActivity activity, String imageUrl, BitmapCallback callback) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = null;
        // A fresh key is built from the URL and the current time for each message; the message
        // itself is never read.
        final CacheKey imgKey = new CacheKey(imageUrl, System.currentTimeMillis());

        if (activity.imageCache != null) {
            bitmap = activity.imageCache.get(imgKey);
            if (this.callback != null) {
                this.callback.onBitmapLoaded(bitmap);
            }
        }
    }
}
