package com.jm.android.jumei;

import android.view.animation.Animation;

/**
 * The middle step of the box animation: when the opened box has shaken, it goes down.
 */
class BoxShakeListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final Animation downAnimation;

    BoxShakeListener(MagicActivity activity, Animation downAnimation) {
        this.activity = activity;
        this.downAnimation = downAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.boxDesImage.startAnimation(downAnimation);
    }
}
