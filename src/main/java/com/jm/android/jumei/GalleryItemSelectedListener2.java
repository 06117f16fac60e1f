/*
 * Passes gallery selections on to the TimerGallery's current position, but skips the first
 * selection event.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.views.TimerGallery;

class GalleryItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
	private boolean firstSelectionDone;
	final MoreCardPageActivity activity;
	final TimerGallery gallery;

	GalleryItemSelectedListener2(MoreCardPageActivity activity,
			TimerGallery timerGallery) {
		this.activity = activity;
		this.gallery = timerGallery;
		this.firstSelectionDone = false;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The first call only sets firstSelectionDone, so the selection made when the gallery is
		// first filled does not move the position. Later selections are also skipped while the
		// activity's isLoading is set.
		if (this.firstSelectionDone) {
			if (!this.activity.isLoading) {
				this.gallery.setCurrentPosition(position);
			}
		}
		this.firstSelectionDone = true;
	}

	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
