/*
 * Chains two animations in MagicActivity. When the given animation starts, it hides the top view
 * and the stars image. When it ends, it swaps the box image for the box description image and
 * starts the second animation held in the field.
 */
package com.jm.android.jumei;

import android.view.View;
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
        this.activity.topView.setVisibility(View.GONE);
        this.activity.starsImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.boxImage.setVisibility(View.INVISIBLE);
        this.activity.boxDesImage.setVisibility(View.VISIBLE);
        this.activity.boxDesImage.startAnimation(this.animation);
    }
}
