/*
 * Starts the given TimerGallery's timer only while getTopClassName names MoreCardPageActivity,
 * compared case-insensitively; otherwise run does nothing.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.views.TimerGallery;

class TimerGalleryStartRunnable implements Runnable {
    final MoreCardPageActivity activity;
    final TimerGallery gallery;

    TimerGalleryStartRunnable(MoreCardPageActivity activity, TimerGallery timerGallery) {
        this.activity = activity;
        this.gallery = timerGallery;
    }

    @Override
    public void run() {
        // only start the gallery timer while this activity is on top
        if ("com.jm.android.jumei.MoreCardPageActivity".equalsIgnoreCase(activity.getTopClassName())) {
            this.gallery.startTimer();
        }
    }
}
