package com.jm.android.jumei;

/**
 * Started on its own thread for each gallery selection; it hands the redraw of the page points
 * to the UI thread.
 */
class GallerySelectTask implements Runnable {
    final GalleryItemSelectedListener listener;
    final int position;

    GallerySelectTask(GalleryItemSelectedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.activity.runOnUiThread(new GalleryImageUpdater(this));
    }
}
