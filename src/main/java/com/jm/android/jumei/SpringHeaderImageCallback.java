/*
 * Bitmap callback that puts a loaded image into the header of BrandDiscountDetailSpringActivity.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;

class SpringHeaderImageCallback implements BitmapCallback {
	final BrandDiscountDetailSpringActivity activity;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Once the image is shown, the header view is made non-clickable.
        activity.brandBackground.setImageBitmap(bitmap);
        activity.brandBackground.setClickable(false);
    }

    SpringHeaderImageCallback(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity) {
		activity = brandDiscountDetailSpringActivity;
	}
}
