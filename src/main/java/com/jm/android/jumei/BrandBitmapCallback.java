package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callback for loading the brand logo image.
 * Sets the loaded bitmap on the logo ImageView and hides progress.
 */
class BrandBitmapCallback implements BitmapCallback {

    private final BrandDiscountDetailSpringActivity activity;

    BrandBitmapCallback(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the logo bitmap is ready. It shows the bitmap, hides the progress bar and makes
     * the logo no longer clickable.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.activity.logoImage.setImageBitmap(bitmap);
        this.activity.logoProgressBar.setVisibility(View.GONE);
        this.activity.logoImage.setClickable(false);
    }
}
