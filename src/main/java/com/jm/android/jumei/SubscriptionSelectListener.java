/*
 * Dialog confirm callback that takes the product id of the subscription at cancelPosition and
 * starts cancelSubscription; cancelPosition must index subscriptions when the dialog is confirmed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.SubscriptionListHandler;

class SubscriptionSelectListener implements com.jm.android.jumei.controls.JuMeiDialog.OnClickListener {
    final MySubscriptionActivity activity;

    SubscriptionSelectListener(MySubscriptionActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick()
    {
        activity.productId = ((SubscriptionListHandler.Subscription)activity.subscriptions.get(activity.cancelPosition)).productId;
        activity.cancelSubscription();
    }
}
