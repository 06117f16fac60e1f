/*
 * Keeps a TimerGallery in step with the item selected in an adapter view of
 * SpecialTimeSaleActivity. It ignores the first selection callback and any selection made while
 * the activity is stopped.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.views.TimerGallery;

class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    final SpecialTimeSaleActivity activity;
    final TimerGallery gallery;
    /**
     * Starts false and turns true after the first onItemSelected call, whether or not that call
     * moved the gallery.
     */
    protected boolean initialized;

    GallerySelectionListener(SpecialTimeSaleActivity specialTimeSaleActivity, TimerGallery gallery2) {
        this.activity = specialTimeSaleActivity;
        gallery = gallery2;
        initialized = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The first selection callback only sets the flag. Later ones snap the gallery unless the
        // activity is stopped.
        if (initialized && !activity.isStopped) {
            gallery.setCurrentPosition(position);
        }
        initialized = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
