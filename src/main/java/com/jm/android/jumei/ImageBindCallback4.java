/*
 * Receives a bitmap from the loader and shows it in its stored ImageView on whatever thread calls
 * onBitmapLoaded, which has to be the UI thread.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageBindCallback4 implements BitmapCallback {
    final SpecialTimeSaleActivity activity;
    final ImageView imageView;

    ImageBindCallback4(SpecialTimeSaleActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
