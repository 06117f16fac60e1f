/*
 * On each animation start, recolors the favourite count and shows it raised by one, capping the
 * display at "9999+". The raised value is written back to likeChecker.favNumber.
 */
package com.jm.android.jumei;

import android.view.animation.Animation;

class LikeCountAnimationListener implements Animation.AnimationListener {
	final BrandDiscountDetailSpringActivity activity;

	LikeCountAnimationListener(BrandDiscountDetailSpringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.activity.myFavouriteNumber.setTextColor(-1239973);

		try {
			int favCount = Integer.parseInt(this.activity.likeChecker.favNumber);
			// For example, "41" is shown and stored as "42", while "9999" is shown as "9999+" but
			// stored as "10000".
			if (favCount >= 9999) {
				this.activity.myFavouriteNumber.setText("9999+");
			} else {
				this.activity.myFavouriteNumber.setText(String.valueOf(favCount + 1));
			}

			this.activity.likeChecker.favNumber = String.valueOf(favCount + 1);
		} catch (Exception ignored) {
			;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
