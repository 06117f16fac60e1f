/*
 * Pull-to-refresh callback that resets paging to page "1" as a first-page load that does not
 * append, and reloads subscriptions with the current page size.
 */
package com.jm.android.jumei;

class SubscriptionRefreshListener implements com.jm.android.jumei.controls.PullDownView.OnRefreshListener {
    final MySubscriptionActivity activity;

    SubscriptionRefreshListener(MySubscriptionActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.pageIndex4 = "1";
        activity.loadingMore = false;
        activity.firstPage = true;
        activity.loadSubscriptions(activity.pageIndex4, activity.pageSize);
    }
}
