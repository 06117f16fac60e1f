package com.jm.android.jumei;

import android.graphics.Bitmap;

/**
 * Shows a loaded bitmap in the avatar view of {@link BindPhoneFirstActivity}.
 */
class BindPhoneFirstBitmapListener implements BitmapCallback {

    /**
     * Instance of {@link BindPhoneFirstActivity}.
     */
    final BindPhoneFirstActivity activity;

    /**
     * Create a new <code>BindPhoneFirstBitmapListener</code> instance
     * for specified {@link BindPhoneFirstActivity} instance.
     *
     * @param activity specified {@link BindPhoneFirstActivity} instance
     */
    BindPhoneFirstBitmapListener(BindPhoneFirstActivity activity) {
        // Every bitmap this listener receives goes to this activity's avatar view.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Each loaded bitmap replaces the current avatar image, with no check on the bitmap.
        activity.extAvatar.setImageBitmap(bitmap);
    }
}
