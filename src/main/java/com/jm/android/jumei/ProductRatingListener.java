/*
 * Stores each new product rating as a string in productScore for the comment request. For example,
 * 3.5 becomes "3.5" and 4 becomes "4.0".
 */
package com.jm.android.jumei;

import android.widget.RatingBar;

class ProductRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommentOrderActivity activity;
    ProductRatingListener(CommentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar rb, float rate, boolean flag) {
        activity.productScore = rate + "";
    }
}
