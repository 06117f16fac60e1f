package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

/**
 * "是" of the refund dialog: logs the choice and sends the refund request.
 */
class RefundYesListener implements JuMeiDialog.OnClickListener {
    final OrderDetailActivity activity;

    RefundYesListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(activity, "我的聚美", "订单详情页处理", "是否退款", "是");
        activity.requestRefund();
    }
}
