/*
 * Delivers a finished image load to one UrlImageView on the thread whose Looper was current when
 * the handler was built. Only message 1 is acted on: its bitmap is optionally stored in the shared
 * bitmapCache, then shown either as background or as the image.
 */
package com.jm.android.jumei.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.cache.model.CacheKey;

class ImageHandler extends Handler {
    final UrlImageView view;

    ImageHandler(UrlImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            Bitmap bitmap = (Bitmap) msg.obj;
            // Caching is keyed by the view's current imageUrl and is skipped when caching is off
            // or the bitmap is null or recycled.
            if (view.useCache && bitmap != null && !bitmap.isRecycled()) {
                Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight());
                UrlImageView.bitmapCache.put(view.imageUrl, copy);
            }
            if (view.useBackgroundDrawable) {
                view.showBitmapAsBackground(
                        new CacheKey(view.imageUrl, System.currentTimeMillis()),
                        bitmap);
            } else {
                view.showBitmap(
                        new CacheKey(view.imageUrl, System.currentTimeMillis()),
                        bitmap);
            }
            break;

        }
    }

}
