/*
 * Pull-down refresh reloads page "1" of the activity's current pageType through loadData, passing
 * false and then true as its two flags.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView.OnRefreshListener;

/**
 * OnRefreshListener implementation of JuMei Mall New Activity
 */
class MallRefreshListener implements OnRefreshListener {
    final JuMeiMallNewActivity activity;

    MallRefreshListener(final JuMeiMallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadData("1", this.activity.pageType, false, true);

    }
}
