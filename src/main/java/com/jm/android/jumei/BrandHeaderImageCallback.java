/*
 * When the logo bitmap arrives, it is shown in logoView, logoProgressBar is hidden and the logo
 * view is made non-clickable.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.view.View;

class BrandHeaderImageCallback implements BitmapCallback {

    final BrandDiscountDetailActivity activity;

    BrandHeaderImageCallback(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        activity.logoView.setImageBitmap(bitmap);
        activity.logoProgressBar.setVisibility(View.GONE);
        activity.logoView.setClickable(false);
    }
}
