/*
 * Countdown timer whose ticks advance a TimerGallery one image at a time, wrapping back to the
 * first image after the last.
 */
package com.jm.android.jumei.views;

import android.os.CountDownTimer;
import android.view.KeyEvent;

class GalleryTimer extends CountDownTimer {
	final TimerGallery gallery;

	public GalleryTimer(TimerGallery gallery, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.gallery = gallery;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {

		// With no images there is nothing to show, and the modulo below would divide by zero.
		if (gallery.images == null || gallery.images.size() == 0)
			return;
		if (gallery.keyHandler != null)
			gallery.keyHandler.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		gallery.imageView.setImageBitmap(gallery.getBitmapAt(gallery.images.size(), gallery.index % gallery.images.size()));
		// Example: with 3 images and index 2, image 2 is shown and index wraps to 0 for the next
		// tick.
		if (gallery.index < gallery.images.size() - 1)
			gallery.index++;
		else {
			gallery.index = 0;
		}
	}
}
