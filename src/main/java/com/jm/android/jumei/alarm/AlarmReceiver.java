package com.jm.android.jumei.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.StringIds;

/**
 * Handles the alarm alert, alarm killed and snooze cancel broadcasts.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /** Alarms whose time lies further back than STALE_WINDOW are not shown. */
    private final static int STALE_WINDOW = 30 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatches on the action; an intent matching none of the three actions is ignored.
        if ("alarm_killed".equals(intent.getAction())) {
            Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
            // Falls back to -1 when the extra is missing, and that value is still formatted into
            // the silenced text.
            int timeout = intent.getIntExtra("alarm_killed_timeout", -1);
            showAlarmKilledNotification(context, alarm, timeout);
        } else if ("cancel_snooze".equals(intent.getAction())) {
            AlarmHelper.setSnooze(context, -1, -1L);
        } else if ("com.jumei.alarm.ALARM_ALERT".equals(intent.getAction())) {
            Alarm alarm = null;
            // The alarm arrives as a raw parcel; unmarshal it here.
            final byte[] data = intent.getByteArrayExtra("intent.extra.alarm_raw");
            // With no raw bytes the alarm stays null and the null branch below takes over.
            if (data != null) {
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before CREATOR reads, or nothing would be read back.
                Parcel in = Parcel.obtain();
                in.unmarshall(data, 0, data.length);
                in.setDataPosition(0);
                alarm = Alarm.CREATOR.createFromParcel(in);
            }
            // Without an alarm nothing is shown, but the next alarm is still scheduled.
            if (alarm == null) {
                AlarmHelper.updateNextAlarm(context);
                return;
            }
            AlarmHelper.clearSnoozeIfMatches(context, alarm.alarmId);
            // This runs before the staleness check, so a stale one-shot alarm is still disabled
            // and a stale repeating one still rescheduled.
            if (!alarm.repeat.isRepeating()) {
                // This is a one-shot alarm, disable it
                AlarmHelper.enableAlarm(context, alarm.alarmId, false);
            } else {
                // Schedule the next alarm
                AlarmHelper.updateNextAlarm(context);
            }

            // STALE_WINDOW is 1,800,000 ms. An alarm for 08:00 is shown up to 08:30; after that it
            // raises no service, activity or notification.
            if (System.currentTimeMillis() <= alarm.time + STALE_WINDOW) {
                // close the system dialogs (e.g. lock screen) so the alert activity
                // can be seen
                context.sendBroadcast(new Intent(
                        Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

                // Start the alert service.
                Intent playAlarm = new Intent("com.jumei.alarm.ALARM_ALERT").setPackage(context.getPackageName());
                playAlarm.putExtra("intent.extra.alarm", alarm);
                context.startService(playAlarm);

                // Show the alert activity right away.
                Intent notify = new Intent(context, AlarmAlertActivity.class);
                notify.putExtra("intent.extra.alarm", alarm);
                notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(notify);
                // Request code alarmId keeps each alarm's PendingIntent separate. contentIntent is
                // replaced below, so a click opens alertIntent.
                PendingIntent pendingNotify = PendingIntent.getActivity(context,
                        alarm.alarmId, notify, 0);

                Notification n = new Notification(DrawableRes.jm_notification_icon, "贴心男神闹钟", alarm.time);
                n.setLatestEventInfo(context, "贴心男神闹钟",
                        context.getString(StringIds.alarm_notify_text_getup), pendingNotify);
                
                // An ongoing notification cannot be swiped away; it stays until something cancels
                // it by alarmId.
                n.flags |= Notification.FLAG_SHOW_LIGHTS
                        | Notification.FLAG_ONGOING_EVENT;
                n.defaults |= Notification.DEFAULT_LIGHTS;
                
                // Clicking the notification opens the alert activity.
                Intent alertIntent = new Intent(context, AlarmAlertActivity.class);
                alertIntent.putExtra("intent.extra.alarm", alarm);
                // setFlags replaces any flags. NO_USER_ACTION keeps the launch from counting as a
                // user leaving the current activity.
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                n.contentIntent = PendingIntent.getActivity(context,
                        alarm.alarmId, alertIntent, 0);
                
                // Send the notification using the alarm id to easily identify the
                // correct notification.
                getNotificationManager(context).notify(alarm.alarmId, n);
            }
        }
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A null alarm shows nothing.
     */
    private void showAlarmKilledNotification(Context context, Alarm alarm, int timeout) {
        final NotificationManager nm = getNotificationManager(context);
        if (alarm != null) {
            // When the user clicks this notification, we go to the settings for that alarm.
            final Intent intent = new Intent(context, AlarmSettingsActivity.class);
            intent.putExtra("alarm_id", alarm.alarmId);
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, alarm.alarmId,
                    intent, 0);
            final String label = alarm.getDisplayLabel(context);
            final Notification n = new Notification(DrawableRes.stat_notify_alarm,
                    label, alarm.time);
            n.setLatestEventInfo(context, label,
                context.getString(StringIds.alarm_alert_alert_silenced, timeout), pendingIntent);
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            // Cancelling first replaces any notification already posted under this alarmId, such
            // as the ongoing alert.
            nm.cancel(alarm.alarmId);
            nm.notify(alarm.alarmId, n);
        }
    }
}
