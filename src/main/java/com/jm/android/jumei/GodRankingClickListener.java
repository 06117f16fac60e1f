/*
 * Handles a click on the ranking entry of the wake-up success screen: it tracks the click, brings
 * GodRankingActivity to the front and finishes this screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.alarm.GodRankingActivity;
import com.jm.android.jumei.stats.StatTracker;

class GodRankingClickListener implements android.view.View.OnClickListener {
    final WakeUpSuccActivity activity;

    GodRankingClickListener(WakeUpSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatTracker.trackEvent(this.activity, "\u8D34\u5FC3\u7537\u795E", "\u6210\u5C31\u9875-\u4EBA\u6C14\u6392\u884C\u699C\u70B9\u51FB\u91CF");
        Intent intent = new Intent(this.activity, GodRankingActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT reuses an existing GodRankingActivity in the task instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
