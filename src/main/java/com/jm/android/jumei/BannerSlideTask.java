/*
 * Moves the activity's focus banner on by one image: the gallery selects the current image, the
 * position dots are redrawn, and focusIndex then steps forward, wrapping past the last image to 0.
 */
package com.jm.android.jumei;

class BannerSlideTask implements Runnable {

	final BannerCountDownTimer timer;

	BannerSlideTask(BannerCountDownTimer countdowntimer) {
		timer = countdowntimer;
	}

	@Override
	public void run() {
		if (timer.activity.focusImages == null || timer.activity.focusImages.size() == 0) {
			return;
		}
		// The position is focusIndex modulo the count plus the largest multiple of the count not
		// above 1073741823; e.g. with 3 images and focusIndex 4, 1 + 357913941*3 = 1073741824.
		timer.activity.bannerGallery.setSelection(timer.activity.focusIndex % timer.activity.focusImages.size()
				+ 1073741823 / timer.activity.focusImages.size()
				* timer.activity.focusImages.size());
		timer.activity.pointView.setImageBitmap(timer.activity.createPointBitmap(
				timer.activity.focusImages.size(), timer.activity.focusIndex % timer.activity.focusImages.size()));

		if (timer.activity.focusImages != null
				&& timer.activity.focusImages.size() != 0) {
			// The index only advances after drawing, so each run shows the image the previous run
			// pointed at.
			if (timer.activity.focusIndex < timer.activity.focusImages.size() - 1) {
				timer.activity.focusIndex += 1;
			} else {
				timer.activity.focusIndex = 0;
			}
		}
	}
}
