/*
 * Chains animations: when the animation it listens to ends, it makes view visible and starts
 * push_in on it. It passes itself to a PushInAnimationListener, which gives the next stage access
 * to activity, view and nextView. The start and repeat callbacks do nothing.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class ImageSwitchAnimationListener
        implements android.view.animation.Animation.AnimationListener {

    ImageSwitchAnimationListener(SpecialTimeSaleActivity activity, ImageView view, ImageView nextView) {
        this.activity = activity;
        this.view = view;
        this.nextView = nextView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view must be shown before push_in starts, or the animation would
        // not be seen.
        view.setVisibility(View.VISIBLE);
        Animation pushIn = AnimationUtils.loadAnimation(activity, AnimRes.push_in);
        pushIn.setAnimationListener(new PushInAnimationListener(this));
        view.startAnimation(pushIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final SpecialTimeSaleActivity activity;
    final ImageView view;
    final ImageView nextView;
}
