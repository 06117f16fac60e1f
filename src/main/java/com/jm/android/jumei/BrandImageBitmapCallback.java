/*
 * Shows a loaded bitmap in backgroundView and makes that view non-clickable; there is no progress
 * bar to hide here.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;

class BrandImageBitmapCallback implements BitmapCallback {

    final BrandDiscountDetailActivity activity;

    BrandImageBitmapCallback(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.backgroundView.setImageBitmap(bitmap);
        activity.backgroundView.setClickable(false);
    }
}
