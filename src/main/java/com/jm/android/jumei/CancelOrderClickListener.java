/*
 * Dialog button handler that only records a statistics event saying the user answered No to
 * cancelling an order; the order itself is not touched.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;
import com.jm.android.jumei.stats.StatTracker;

class CancelOrderClickListener implements OnClickListener {

    final MyOrderActivity activity;

    CancelOrderClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(activity, "我的优品", "订单详情页处理",
                "是否取消订单", "否");
    }
}
