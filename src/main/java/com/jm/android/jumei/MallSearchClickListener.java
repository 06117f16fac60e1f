/*
 * Records a search-box click on the mall screen and opens the global search screen with an intent
 * carrying no extras.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

class MallSearchClickListener implements View.OnClickListener {
    final JuMeiMallActivity activity;

    MallSearchClickListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        StatTracker.trackEvent(this.activity, "美妆商城", "进入全局搜索的点击量", "全局搜索", "搜索");
        // The timed log uses the activity's searchKeyword and the click time, after the tracking
        // event has been sent.
        StatTracker.logDuration("click_search_box", this.activity.searchKeyword,
                System.currentTimeMillis(), "", "");
        final Intent intent = new Intent(this.activity,
                AllSearchActivity.class);
        this.activity.startActivity(intent);
    }
}
