/*
 * Background job that loads the view's current imageUrl through its bitmapLoader and, on a usable
 * bitmap, passes the same cache key to the listener so the bitmap can be fetched again there.
 */
package com.jm.android.jumei.widget;

import android.graphics.Bitmap;

import com.jm.android.jumei.tools.ImageTask;
import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class ImageLoadTask extends ImageTask {
    final UrlImageView view;
    Bitmap bitmap = null;

    ImageLoadTask(UrlImageView view, String url, JsonResultHandler listener) {
        super(url, listener);
        this.view = view;
    }

    @Override
    public void execute() {
        if (view.bitmapLoader != null) {
            CacheKey key = new CacheKey(view.imageUrl, System.currentTimeMillis());
            // The limit is applied to the key before loading, and only when the view asks for it.
            if(view.getUseLimit()){
            	UrlImageView.applyBitmapLimit(key, view);
            }
            bitmap = view.bitmapLoader.getWithContext(view.getContext(),key,true);
            if (bitmap != null && !bitmap.isRecycled() && listener != null) {
                listener.handleResult(key);
            }
        }
    }
}
