package com.jm.android.jumei;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * The prompt shake of an image. On the magic box screen the tap on the box blocks shakes until
 * this prompt has played; its end lets shakes count again.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
    final Activity activity;

    ShakeAnimationListener(Activity activity) {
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
        if (activity instanceof MagicActivity) {
            MagicActivity.magicReady = false;
        }
    }
}
