/*
 * Dialog confirm callback for MyOrderNewActivity: it logs the same fixed tracking labels as the
 * decline listener except the last value, then calls loadCategoryData with the stored order id.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatTracker;

class CancelOrderConfirmListener implements com.jm.android.jumei.controls.JuMeiDialog.OnClickListener {
    final MyOrderNewActivity activity;
    final String orderId;

    CancelOrderConfirmListener(MyOrderNewActivity activity, String orderId)
    {
        super();
        this.activity = activity;
        this.orderId = orderId;
    }

    public void onClick()
    {
        StatTracker.trackEvent(activity, "\u6211\u7684\u805a\u7f8e", "\u8ba2\u5355\u8be6\u60c5\u9875\u5904\u7406", "\u662f\u5426\u53d6\u6d88\u8ba2\u5355", "\u662f");
        activity.loadCategoryData(orderId);
    }
}
