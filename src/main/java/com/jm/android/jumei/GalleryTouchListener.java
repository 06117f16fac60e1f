/*
 * Passes every touch on the gallery to the activity's gesture detector, which drives the gesture
 * listener.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
	final PopLargeGalleryActivity activity;

	GalleryTouchListener(PopLargeGalleryActivity popLargeGalleryActivity) {
		this.activity = popLargeGalleryActivity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
		this.activity.gestureDetector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the view still handles it itself.
		return false;
	}

}
