package com.jm.android.jumei.adapter;

/**
 * Started on its own thread for each gallery selection; it hands the redraw of the page points
 * to the UI thread.
 */
class PointIndicatorTask implements Runnable {
    final GalleryItemSelectedListener listener;
    final int position;

    PointIndicatorTask(GalleryItemSelectedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.outer.activity9.runOnUiThread(new GalleryPointUpdater(this));
    }
}
