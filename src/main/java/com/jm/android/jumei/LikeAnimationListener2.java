/*
 * When the like animation starts, greys the favourite count and shows it one lower, storing the
 * decremented value back in likeCheckHandler.favNumber.
 */
package com.jm.android.jumei;

import android.view.animation.Animation;

class LikeAnimationListener2 implements Animation.AnimationListener {
	LikeAnimationListener2(ActiveListActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		activity.myFavouriteNumber.setTextColor(0xff5a5a5a);
		try {
			// Any exception, such as a non-numeric favNumber, is swallowed, leaving text and
			// stored count unchanged while the colour is already set.
			int count = Integer.parseInt(activity.likeCheckHandler.favNumber);
			// For example 10001 shows "9999+", while 10000 shows "9999".
			if (count > 10000) {
				activity.myFavouriteNumber.setText("9999+");
			} else {
				activity.myFavouriteNumber.setText(String.valueOf(count - 1));
			}
			activity.likeCheckHandler.favNumber = String.valueOf(count - 1);
		} catch (Exception e) {
		}

	}

	final ActiveListActivity activity;
}
