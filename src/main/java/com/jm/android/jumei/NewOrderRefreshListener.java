/*
 * Pull-to-refresh callback that reloads MyOrderNewActivity's orders through refreshOrders(false),
 * the same call a tab click makes.
 */
package com.jm.android.jumei;

class NewOrderRefreshListener implements com.jm.android.jumei.controls.PullDownView.OnRefreshListener {
    final MyOrderNewActivity activity;

    NewOrderRefreshListener(MyOrderNewActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.refreshOrders(Boolean.valueOf(false));
    }
}
