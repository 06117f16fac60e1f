package com.jm.android.jumei;

/**
 * Runs off the UI thread for a gallery selection and hands the dot update for its position to
 * the UI thread.
 */
class GalleryPageRunnable implements Runnable {
    final GallerySpinnerListener listener;
    final int position;

    GalleryPageRunnable(GallerySpinnerListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        this.listener.activity.runOnUiThread(new GalleryBitmapRunnable(this));
    }
}
