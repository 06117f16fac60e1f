package com.jm.android.jumei;

import android.view.View;

/**
 * Closes the large gallery popup by finishing its activity when the back control is tapped.
 */
class GalleryBackClickListener implements View.OnClickListener {
    final PopLargeGalleryActivity activity;

    GalleryBackClickListener(PopLargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
