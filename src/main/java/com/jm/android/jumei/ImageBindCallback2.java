/*
 * When a bitmap finishes loading, sets it on the captured ImageView with no checks, so a null
 * bitmap clears the image.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageBindCallback2 implements BitmapCallback {
    final SpecialTimeSaleActivity activity;
    final ImageView imageView;

    ImageBindCallback2(SpecialTimeSaleActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
