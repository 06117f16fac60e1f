/*
 * Records a statistics event when the refund dialog is declined; unlike the confirm listener, no
 * refund request follows.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

/**
 * "否" of the refund dialog: only logs the choice.
 */
class RefundNoListener implements JuMeiDialog.OnClickListener {
    final OrderDetailActivity activity;

    RefundNoListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Same event path as the confirm button, told apart only by the last value.
        StatTracker.trackEvent(activity, "我的聚美", "订单详情页处理", "是否退款", "否");
    }
}
