/*
 * Binds a loaded bitmap to the one ImageView fixed at construction, so the image loader can
 * deliver results without knowing the view.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageBindCallback3 implements BitmapCallback {
    final SpecialTimeSaleActivity activity;
    final ImageView imageView;

    ImageBindCallback3(SpecialTimeSaleActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
