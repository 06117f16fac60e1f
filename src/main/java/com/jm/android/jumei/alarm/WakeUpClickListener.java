/*
 * Wake-up button handler on the alarm alert screen: it logs a tracking event, brings the wake-up
 * success screen forward with a fade transition, dismisses the alarm and finishes the alert
 * activity.
 */
package com.jm.android.jumei.alarm;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.WakeUpSuccActivity;
import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.stats.StatTracker;

class WakeUpClickListener implements View.OnClickListener{

    final AlarmAlertActivity activity;

    WakeUpClickListener(AlarmAlertActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackEvent(activity, "贴心男神", "当闹钟响起页-起床按钮点击量  ");
        Intent intent = new Intent(activity, WakeUpSuccActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        // Called right after startActivity so the fade animations apply to that switch.
        activity.overridePendingTransition(AnimRes.wakeup_succ_fade_in, AnimRes.wakeup_succ_fade_out);
        activity.dismiss(false);
        activity.finish();
    }
}
