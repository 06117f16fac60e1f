/*
 * Animation listener that, as the unlike animation starts, recolors the favourite count in
 * BrandDiscountDetailSpringActivity and lowers the stored count by one.
 */
package com.jm.android.jumei;

import android.view.animation.Animation;

class UnlikeDecrementAnimationListener implements Animation.AnimationListener {
    final BrandDiscountDetailSpringActivity activity;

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
          // The gray color is applied before parsing, so it changes even if favNumber is not a
          // number.
          activity.myFavouriteNumber.setTextColor(0xff5a5a5a);
          try
          {
              // For example, "42" shows "41", "10001" shows "9999+", and "10000" shows "9999". The
              // stored value is always one less and has no floor, so "0" becomes "-1". An
              // unparsable value leaves text and count as they were.
              int i = Integer.parseInt(activity.likeChecker.favNumber);
              if (i > 10000)
              {
                  activity.myFavouriteNumber.setText("9999+");
              } else
              {
                  activity.myFavouriteNumber.setText(String.valueOf(i - 1));
              }
              activity.likeChecker.favNumber = String.valueOf(i - 1);
              return;
          }
          catch (Exception exception)
          {
              return;
          }
      }

      UnlikeDecrementAnimationListener(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity)
    {
	  activity = brandDiscountDetailSpringActivity;
    }
  }
