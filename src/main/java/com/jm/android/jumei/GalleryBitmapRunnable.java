/*
 * Redraws the gallery's page-indicator bitmap for the position held by the owning
 * GalleryPageRunnable.
 */
package com.jm.android.jumei;

class GalleryBitmapRunnable implements Runnable {

	final GalleryPageRunnable owner;

	GalleryBitmapRunnable(GalleryPageRunnable pagerunnable) {
		owner = pagerunnable;
	}

	public void run() {
		// The position is wrapped by the image count: with 5 images, position 12 gives index 2;
		// imageUrls must not be empty.
		owner.listener.activity.pointIndicator
		        .setImageBitmap(owner.listener.activity.createIndicatorBitmap(
		                owner.listener.activity.imageUrls.size(),
		                owner.position
		                        % owner.listener.activity.imageUrls.size()));
	}
}
