/*
 * Maps gestures on the large-image gallery to actions: a double tap closes the activity, and a
 * horizontal fling moves the gallery one item by sending a D-pad key event.
 */
package com.jm.android.jumei;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PopLargeGalleryActivity activity;

	GalleryGestureListener(PopLargeGalleryActivity popLargeGalleryActivity) {
		super();
		this.activity = popLargeGalleryActivity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		this.activity.finish();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY) {

		// Only the x coordinates are compared: dragging right sends DPAD_LEFT and dragging left
		// sends DPAD_RIGHT. Equal x sends nothing, but the fling is still reported as consumed.
		if (e2.getX() > e1.getX()) {
			this.activity.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else if (e2.getX() < e1.getX()) {
			this.activity.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}

		return true;
	}

}
