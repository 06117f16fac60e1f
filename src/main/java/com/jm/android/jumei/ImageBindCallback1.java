/*
 * Puts the loaded bitmap into the ImageView given at construction. Because the callback holds that
 * view, a load that finishes later still sets it.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageBindCallback1 implements BitmapCallback {
    final SpecialTimeSaleActivity activity;
    final ImageView imageView;

    ImageBindCallback1(SpecialTimeSaleActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
