/*
 * Broadcast receiver bound to an alarm alert activity that handles three cases: the snooze action
 * snoozes, the dismiss action dismisses, and any other action dismisses only when its alarm extra
 * has the same id as the activity's alarm.
 */
package com.jm.android.jumei.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver2 extends BroadcastReceiver{

    final AlarmAlertActivity activity;

    AlarmReceiver2(AlarmAlertActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.jumei.alarm.ALARM_SNOOZE")) {
            activity.snooze();
        } else if (action.equals("com.jumei.alarm.ALARM_DISMISS")) {
            activity.dismiss(false);
        } else {
            Alarm alarm = (Alarm) intent.getParcelableExtra(
                    "intent.extra.alarm");
            // Broadcasts of other actions that carry no alarm extra are ignored.
            if (alarm == null) {
                return;
            }
            // Only a matching id leads to dismiss(true).
            if (activity.alarm.alarmId == alarm.alarmId) {
                activity.dismiss(true);
            }
        }
    }
}
