package com.jm.android.jumei;

import android.view.View;

/**
 * The pay button of an unpaid order: loads the order's payment data for the repay screen.
 */
class SubmitClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    SubmitClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCategoryData(activity.orderId);
    }
}
