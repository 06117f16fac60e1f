/*
 * Worker-thread step of ProductImageLoader: looks the URL up in the shared cache, and on a miss
 * downloads and caches the bitmap. It then posts an ImageApplyTask to the loader's handler to
 * update the view.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.widget.TextView;

class ImageLoadTask2 implements Runnable {
    final ProductImageLoader loader;
    final String url;
    final TextView view;

    ImageLoadTask2(ProductImageLoader loader, String url, TextView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = (Bitmap) this.loader.imageCache.get(this.url);
        if (bitmap == null) {
            bitmap = MagicSpecialPriductActivity.loadBitmap(this.url);
            // If loadBitmap returns null, that null is stored too, but get still yields null, so
            // the next request for that URL downloads again.
            this.loader.imageCache.put(this.url, bitmap);
        }
        this.loader.handler.post(new ImageApplyTask(this, bitmap));
    }
}
