package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * Main-thread handler of OrderDetailNewActivity: 1 to 3 come from OrderDetailCallback, 4 to 6
 * from CancelOrderTask2, and 5 to 7 from PayShowTask4.
 */
class OrderDetailNewHandler2 extends Handler {
    final OrderDetailNewActivity activity;

    OrderDetailNewHandler2(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        switch (msg.what) {
            case 1:
                // The request went through; only code "0" carries a detail, any other code is a
                // refusal whose message the callback left in enterSourceName.
                if ("0".equals(activity.detailHandler.code)) {
                    activity.bindOrderDetail();
                    break;
                }
            case 2:
            case 5:
            case 6:
                if (JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                    activity.showMessage("获取数据失败");
                }
                break;
            case 3:
                // The callback has shown its error dialog already.
                break;
            case 4:
                // The cancelled order is loaded again to show its new state.
                activity.requestOrderDetail();
                break;
            case 7:
                activity.openRepayPage(activity.payHandler.address, activity.orderId,
                        activity.payHandler.totalPrice, activity.payHandler.balance,
                        activity.payHandler.invoiceTitle,
                        (Serializable) activity.payHandler.paymentGateways,
                        activity.payHandler.orderTitle, (Boolean) msg.obj);
                break;
        }
    }
}
