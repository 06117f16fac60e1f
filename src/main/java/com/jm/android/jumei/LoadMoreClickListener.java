/*
 * Calls createAnimLayer on the activity unless isRefreshing is true; it loads no data and touches
 * no paging state itself.
 */
package com.jm.android.jumei;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final BrandDiscountDetailActivity activity;

    LoadMoreClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRefreshing) {
            activity.createAnimLayer();
        }
    }
}
