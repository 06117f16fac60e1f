package com.jm.android.jumei;

import android.view.animation.Animation;

/**
 * Acts only when the like animation starts: it recolours the favourite counter and adds one to the
 * shared favNumber string. Above 9999 the counter text shows "9999+". The end and repeat callbacks
 * do nothing.
 */
class LikeAnimationListener implements Animation.AnimationListener {
    final ActiveListActivity activity;

    LikeAnimationListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.myFavouriteNumber.setTextColor(-1239973);
        try {
            // favNumber is parsed again on each start. A null or non-numeric value throws, and the
            // exception is swallowed, so the text and count stay unchanged but the colour is
            // already applied. For 9998 the text becomes 9999. For 9999 the text becomes "9999+"
            // while favNumber still advances to 10000.
            int cursorInt = Integer.parseInt(this.activity.likeCheckHandler.favNumber);
            if (cursorInt >= 9999) {
                this.activity.myFavouriteNumber.setText("9999+");
                this.activity.likeCheckHandler.favNumber = String.valueOf(cursorInt + 1);
                return;
            }
            this.activity.myFavouriteNumber.setText(String.valueOf(cursorInt + 1));
            this.activity.likeCheckHandler.favNumber = String.valueOf(cursorInt + 1);
        } catch (Exception e) {
        }
    }
}
