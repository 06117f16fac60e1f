/*
 * Every code first drops the progress indicator. The screen is then redrawn from data a worker
 * left on the activity, or it shows the text in enterSourceName, which each worker writes before
 * posting.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * Main-thread handler of OrderDetailActivity for the codes posted by OrderLoader, OrderCancelTask2
 * and PayShowLoader.
 */
class OrderDetailHandler2 extends Handler {
    final OrderDetailActivity activity;

    OrderDetailHandler2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This is checked before hideProgress, so a destroyed screen gets no UI calls at all;
        // codes not listed below only hide the progress.
        if (activity.destroyed) {
            return;
        }
        activity.hideProgress();
        switch (msg.what) {
            case 222:
                // On 222, OrderLoader has already filled orderDetailHandler.
                activity.showOrderDetail();
                break;
            case 111:
                // A cancelled or refunded order is loaded again to show its new state.
                activity.showMessage(JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(JuMeiBaseActivity.enterSourceName)
                        ? JuMeiBaseActivity.enterSourceName : "操作成功");
                activity.loadOrderDetail();
                break;
            case 888:
                // Reads the payShowHandler that PayShowLoader stored for its latest run, so that
                // handler must exist before 888 arrives.
                activity.openRepayActivity(activity.payShowHandler.address, activity.orderId,
                        activity.payShowHandler.totalPrice, activity.payShowHandler.balance,
                        activity.payShowHandler.invoiceTitle,
                        (Serializable) activity.payShowHandler.paymentGateways,
                        activity.payShowHandler.orderTitle);
                break;
            case 333:
            case 444:
                // Refusal and failure are shown the same way, with a fixed fallback text when no
                // message came back.
                if (JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                    activity.showMessage("获取数据失败");
                }
                break;
        }
    }
}
