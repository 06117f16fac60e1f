/*
 * Runs after a background load finishes: it fetches the bitmap for the key from the view's
 * bitmapLoader and, if still wanted, posts it as message 1 to the view's handler for display.
 */
package com.jm.android.jumei.widget;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class ImageLoadCallback extends JsonResultHandler {
    final UrlImageView view;

    ImageLoadCallback(UrlImageView view) {
        this.view = view;
    }

    @Override
    public void handleResult(CacheKey key) {
        if (key != null && key.getUrl() != null && key.getUrl().length() > 0
                && view.bitmapLoader != null) {
            Bitmap bitmap = view.bitmapLoader.get(key);
            // The URL comparison drops results for an image the view no longer shows, such as a
            // recycled row rebound to another URL.
            if (bitmap != null && !bitmap.isRecycled() && view.imageUrl != null
                    && view.imageUrl.equals(key.getUrl())) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = bitmap;
                ((UrlImageView) view).handler.sendMessage(msg);
            }
        }
    }

}
