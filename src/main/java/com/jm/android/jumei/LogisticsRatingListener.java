/*
 * Stores each new logistics rating as a string in logisticsScore for the comment request. For
 * example, 3.5 becomes "3.5" and 4 becomes "4.0".
 */
package com.jm.android.jumei;

import android.widget.RatingBar;

class LogisticsRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommentOrderActivity activity;
    LogisticsRatingListener(CommentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar rb, float rate, boolean flag) {
        activity.logisticsScore = rate + "";
    }
}
