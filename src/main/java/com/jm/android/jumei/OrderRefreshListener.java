/*
 * Pull-to-refresh handler for the order list that calls refreshOrders(false), the same reload
 * OrderHandler runs after a successful cancel.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView.OnRefreshListener;

class OrderRefreshListener implements OnRefreshListener {

    final MyOrderActivity activity;

    OrderRefreshListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshOrders(false);
    }
}
