package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * The last step of the guide images: when the second image has pushed in, the third one becomes
 * visible and pushes in too.
 */
class PushInAnimationListener implements Animation.AnimationListener {
    final ImageSwitchAnimationListener owner;

    PushInAnimationListener(ImageSwitchAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.nextView.setVisibility(View.VISIBLE);
        owner.nextView.startAnimation(android.view.animation.AnimationUtils.loadAnimation(owner.activity, AnimRes.push_in));
    }
}
