package com.jm.android.jumei;

import android.view.View;

/**
 * Finishes the large gallery popup activity on tap, the same action GalleryBackClickListener
 * takes.
 */
class GalleryCloseClickListener implements View.OnClickListener {
    final PopLargeGalleryActivity activity;

    GalleryCloseClickListener(PopLargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
