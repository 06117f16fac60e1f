package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * The last step of the box animation: when the opened box has gone down, the closed box and the
 * stars show again while the result is awaited.
 */
class BoxDownListener implements Animation.AnimationListener {
    final MagicActivity activity;

    BoxDownListener(MagicActivity activity) {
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
        activity.boxDesImage.setVisibility(View.INVISIBLE);
        activity.boxImage.setVisibility(View.VISIBLE);
        activity.starsImage.setVisibility(View.VISIBLE);
    }
}
