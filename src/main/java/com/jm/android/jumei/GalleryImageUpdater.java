/*
 * Redraws the gallery page indicator for a selected position. The modulo wraps the position by the
 * image count, so position 7 with 5 images passes index 2.
 */
package com.jm.android.jumei;

class GalleryImageUpdater implements Runnable {
    final GallerySelectTask task;

    GalleryImageUpdater(GallerySelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.galleryPoint.setImageBitmap(task.listener.activity.createPointBitmap(task.listener.activity.imageUrls.size(), (task.position) % task.listener.activity.imageUrls.size()));
    }
}
