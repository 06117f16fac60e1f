/*
 * Handles the back click on the wake-up success screen: it tracks the click, returns to
 * GodWakeYouUpActivity with the ring_times extra passed through, and finishes this screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.stats.StatTracker;

class ReturnToGodClickListener implements android.view.View.OnClickListener {
    final WakeUpSuccActivity activity;

    ReturnToGodClickListener(WakeUpSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatTracker.trackEvent(this.activity, "\u8D34\u5FC3\u7537\u795E", "\u6210\u5C31\u9875-\u8FD4\u56DE\u70B9\u51FB\u91CF");
        Intent intent = new Intent(this.activity, GodWakeYouUpActivity.class);
        // A missing ring_times extra is forwarded as 0.
        int ringTimes = this.activity.getIntent().getIntExtra("ring_times", 0);
        intent.putExtra("ring_times", ringTimes);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
