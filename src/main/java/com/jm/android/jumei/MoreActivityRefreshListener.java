/*
 * Pull-to-refresh listener for MoreActivity. When the user is logged in, it reloads account and
 * member info. In every case it starts a RefreshCompleteTimer that closes the pull indicator.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;

import com.jm.android.jumei.controls.PullDownGeneralView;
import com.jm.android.net.WebTools;

class MoreActivityRefreshListener implements PullDownGeneralView.OnRefreshListener {
    final MoreActivity activity;

    MoreActivityRefreshListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void onRefresh() {
        if (WebTools.isLoggedIn(activity)) {
            activity.loadAccountInfo(); // load my account info
            activity.loadMemberInfo(); // load my member info.
        }
        // The indicator closes when the 1000 ms timer finishes, not when the loads return, so it
        // can close before the new data arrives.
        CountDownTimer mRefreshCompleteTimer = new RefreshCompleteTimer(this,
                1000L, 1L);
        mRefreshCompleteTimer.start();
    }

}
