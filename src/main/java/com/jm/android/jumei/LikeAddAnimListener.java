package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the like animation on the detail screen with the filled heart left showing.
 */
class LikeAddAnimListener implements Animation.AnimationListener {
    final ProductDetailsActivity activity;

    LikeAddAnimListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.myFavouriteBkg.setVisibility(View.VISIBLE);
    }
}
