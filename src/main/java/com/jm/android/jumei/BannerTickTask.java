/*
 * Moves the banner carousel forward one step each time the timer ticks.
 */
package com.jm.android.jumei;

class BannerTickTask implements Runnable {
	final MoreCardCountDownTimer timer;

	BannerTickTask(MoreCardCountDownTimer sSTimer) {
		this.timer = sSTimer;
	}

	public void run() {
		// With no banner items nothing happens, which also keeps the modulo and division below
		// away from a zero size.
		if (this.timer.activity.bannerItems == null
				|| this.timer.activity.bannerItems.size() == 0) {
			return;
		}
		// Selects within a large multiple of the item count so the gallery can loop in both directions
		this.timer.activity.cardGallery
				.setSelection(this.timer.activity.selectedIndex
						% this.timer.activity.bannerItems.size()
						+ 1073741823
						/ this.timer.activity.bannerItems.size()
						* this.timer.activity.bannerItems.size());
		// Example: with 3 items and selectedIndex 4, the gallery gets 1 + 357913941 * 3 =
		// 1073741824, and the dot bitmap marks item 1.
		this.timer.activity.arrowImage
				.setImageBitmap(this.timer.activity.createPointBitmap(
						this.timer.activity.bannerItems.size(),
						this.timer.activity.selectedIndex
								% this.timer.activity.bannerItems.size()));
		if (this.timer.activity.bannerItems != null
				&& this.timer.activity.bannerItems.size() != 0) {
			// selectedIndex wraps to 0 after the last item, so after a tick it lies in 0 to
			// size-1.
			if (this.timer.activity.selectedIndex < this.timer.activity.bannerItems
					.size() - 1) {
				this.timer.activity.selectedIndex++;
			} else {
				this.timer.activity.selectedIndex = 0;
			}
		}
	}
}
