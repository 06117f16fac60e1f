package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

/**
 * "是" of the cancel dialog of an unpaid order: logs the choice and sends the cancel; the order
 * is loaded again once the cancel is done.
 */
class CancelOrderYesRefreshListener implements JuMeiDialog.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderYesRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(activity, "我的聚美", "订单详情页处理", "是否取消订单", "是");
        activity.requestRefund();
    }
}
