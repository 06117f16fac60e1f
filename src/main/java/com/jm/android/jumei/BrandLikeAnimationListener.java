package com.jm.android.jumei;

import android.view.animation.Animation;

/**
 * Decrements the shown like count when the remove animation starts.
 */
class BrandLikeAnimationListener implements Animation.AnimationListener {

    /**
     * Instance of {@link BrandDiscountDetailActivity}.
     */
    final BrandDiscountDetailActivity activity;

    /**
     * Create a new <code>BrandLikeAnimationListener</code> instance
     * for specified {@link BrandDiscountDetailActivity} instance.
     *
     * @param activity specified {@link BrandDiscountDetailActivity} instance
     */
    BrandLikeAnimationListener(BrandDiscountDetailActivity activity) {
        // Updates this activity's favourite count view and likeCheckResult.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // The text colour is set before parsing, so it changes even when the count cannot be
        // parsed.
        activity.favouriteNumberView.setTextColor(-10855846);
        try {
            // A missing or non-numeric favNumber throws and is swallowed, so the count and the
            // text stay as they were. For example, "12" shows 11 and stores "11".
            int i = Integer.parseInt(activity.likeCheckHandler.favNumber);
            // Counts above 10000 show "9999+", but the stored count is still decremented.
            if (i > 10000) {
                activity.favouriteNumberView.setText("9999+");
            } else {
                activity.favouriteNumberView.setText(String.valueOf(i - 1));
            }
            activity.likeCheckHandler.favNumber = String.valueOf(i - 1);
        } catch (Exception e) {

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
