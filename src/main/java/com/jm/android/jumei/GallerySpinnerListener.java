/*
 * On each gallery selection, starts a GalleryPageRunnable for the selected position on a new
 * thread; clearing the selection does nothing.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class GallerySpinnerListener implements AdapterView.OnItemSelectedListener {
	final PopLargeGalleryActivity activity;

	GallerySpinnerListener(PopLargeGalleryActivity popLargeGalleryActivity) {
		this.activity = popLargeGalleryActivity;
	}

	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
	        long id) {
		// Each selection gets its own thread, and no earlier run is cancelled or awaited.
		new Thread(new GalleryPageRunnable(this, position)).start();
	}

	@Override
    public void onNothingSelected(AdapterView<?> parent) {

	}

}
