package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the unlike animation on the detail screen by hiding the filled heart.
 */
class LikeRemoveAnimListener implements Animation.AnimationListener {
    final ProductDetailsActivity activity;

    LikeRemoveAnimListener(ProductDetailsActivity activity) {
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
        this.activity.myFavouriteBkg.setVisibility(View.GONE);
    }
}
