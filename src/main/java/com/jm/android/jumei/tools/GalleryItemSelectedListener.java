/*
 * Forwards gallery selections to the TimerGallery's current position. The first selection event
 * only sets a flag, and each later selection calls setCurrentPosition with the selected position.
 */
package com.jm.android.jumei.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.views.TimerGallery;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TimerGallery gallery;
    /**
     * Starts false and becomes true after the first onItemSelected call; nothing resets it.
     */
    private boolean firstSelectionDone;

    GalleryItemSelectedListener(TimerGallery gallery) {
        this.gallery = gallery;
        this.firstSelectionDone = false;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.firstSelectionDone) {
            this.gallery.setCurrentPosition(position);
        }
        this.firstSelectionDone = true;
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
