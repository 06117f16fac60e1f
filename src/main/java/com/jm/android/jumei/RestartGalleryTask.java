/*
 * Restarts the gallery timer only while the top activity's class name matches
 * SpecialTimeSaleActivity, ignoring case. The gallery therefore stays idle while another screen is
 * in front.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.views.TimerGallery;

class RestartGalleryTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final TimerGallery gallery;

    RestartGalleryTask(SpecialTimeSaleActivity activity, TimerGallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    @Override
    public void run() {
        if ("com.jm.android.jumei.SpecialTimeSaleActivity".equalsIgnoreCase(this.activity.getTopClassName())) {
            this.gallery.startTimer();
        }
    }
}
