/*
 * Animation listener that, as the like animation starts, recolors the favourite count view in
 * BrandDiscountDetailActivity and raises the stored count by one.
 */
package com.jm.android.jumei;

import android.view.animation.Animation;

class LikeIncrementAnimationListener implements Animation.AnimationListener {
	final BrandDiscountDetailActivity activity;

      @Override
      public void onAnimationEnd(Animation animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
      }

      @Override
      public void onAnimationStart(Animation animation)
      {
          // The color is set before parsing, so it changes even when the count cannot be parsed.
          activity.favouriteNumberView.setTextColor(0xffed145b);
          try
          {
              // For example, favNumber "41" shows "42", and "9999" shows "9999+". The stored value
              // becomes "10000" in both the shown and capped cases; a non-numeric favNumber leaves
              // both text and value unchanged.
              int i = Integer.parseInt(activity.likeCheckHandler.favNumber);
              if (i >= 9999)
              {
                  activity.favouriteNumberView.setText("9999+");
              } else
              {
                  activity.favouriteNumberView.setText(String.valueOf(i + 1));
              }
              activity.likeCheckHandler.favNumber = String.valueOf(i + 1);
              return;
          }
          catch (Exception exception)
          {
              return;
          }
      }

      LikeIncrementAnimationListener(BrandDiscountDetailActivity brandDiscountDetailActivity) {
  		activity = brandDiscountDetailActivity;
  	}
  }
