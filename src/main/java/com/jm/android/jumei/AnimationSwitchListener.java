package com.jm.android.jumei;

import android.view.animation.Animation;

class AnimationSwitchListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final Animation animation;

    AnimationSwitchListener(MagicActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.topView.setVisibility(8);
        this.activity.starsImage.setVisibility(4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.boxImage.setVisibility(4);
        this.activity.boxDesImage.setVisibility(0);
        this.activity.boxDesImage.startAnimation(this.animation);
    }
}
