package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

/**
 * "否" of the cancel dialog of an unpaid order: only logs the choice.
 */
class CancelOrderNoLogListener implements JuMeiDialog.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderNoLogListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(activity, "我的聚美", "订单详情页处理", "是否取消订单", "否");
    }
}
