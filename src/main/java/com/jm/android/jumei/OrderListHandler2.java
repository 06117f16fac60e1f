/*
 * Handler bound to the creating thread's looper that reacts only to message 2 for
 * SubmitOrderSuccessActivity. It either builds an OrderPayAdapter and refreshes the list view, or
 * shows a tip dialog when the order list is null or empty.
 */
package com.jm.android.jumei;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.adapter.OrderPayAdapter;
import com.jm.android.net.AppConfig;

@SuppressLint("HandlerLeak")
class OrderListHandler2 extends Handler {
    final SubmitOrderSuccessActivity activity;

    OrderListHandler2(SubmitOrderSuccessActivity submitOrderSuccessActivity) {
        super();
        activity = submitOrderSuccessActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the activity is destroyed are dropped, so views of a finished
        // activity are never touched.
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
        case 2:
            if ((null == activity.orderList) || (activity.orderList.size() < 1)) {
                activity.showMessageDefault(AppConfig.tipTitle, "订单列表为空");
            } else {
                activity.orderAdapter = new OrderPayAdapter(activity, activity.orderList);
                activity.orderListView.setAdapter(activity.orderAdapter);
                activity.refreshOrderList(activity.orderListView, activity.displayMetrics, activity.orderList);
            }
            break;
        }
    }
}
