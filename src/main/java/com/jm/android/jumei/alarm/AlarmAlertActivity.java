/*
 * Shows the ringing-alarm screen over the lock screen and ends it by snooze or dismiss. onCreate
 * reloads the alarm by the id carried in the "intent.extra.alarm" extra and applies the current
 * god's name and lock-screen picture. It also registers killReceiver for the killed, snooze and
 * dismiss broadcasts and posts a message to timeoutHandler after 90 seconds. Snooze and dismiss
 * both stop the "com.jumei.alarm.ALARM_ALERT" service (dismiss only when the alarm was not already
 * killed) and finish the activity. onResume and onPause pair the wake lock and keyguard disabling,
 * so both are held only while this screen is in front.
 */
package com.jm.android.jumei.alarm;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.net.LogManager;

import java.util.Calendar;

/**
 * Alarm alert screen: shown over the lock screen, offers getting up or
 * snoozing the ringing alarm.
 */
public class AlarmAlertActivity extends Activity {

	
    /**
     * Matches case 2 in dispatchKeyEvent, so by default the volume, camera and focus keys dismiss
     * the alarm.
     */
    private static final String DEFAULT_VOLUME_BEHAVIOR = "2";
    final String volumeSettingKey = "volume_button_setting";
    final String snoozeDurationKey = "snooze_duration";

	protected Alarm alarm;
    private int volumeButtonSetting;


    private TextView getUpButton;
    private TextView snoozeButton;
    private View alertLayout;


    // Receives the alarm killed, snooze and dismiss broadcasts.
    private BroadcastReceiver killReceiver = new AlarmReceiver2(this);

    private Handler timeoutHandler = new AlarmAlertHandler(this);

    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE );
        setContentView(JumeiLayoutIds.alarm_alert_activity_layout);
        getUpButton = (TextView) findViewById(ViewIds.alarm_getup_btn);
        snoozeButton = (TextView) findViewById(ViewIds.alarm_snooz_btn);
        
        getUpButton.setOnClickListener(new WakeUpClickListener(this));
        snoozeButton.setOnClickListener(new SnoozeClickListener(this));
        
        alarm = getIntent().getParcelableExtra("intent.extra.alarm");
        // The launching intent must carry the alarm extra. Only its alarmId is used, and the full
        // alarm is read back from the provider so the screen uses the stored values.
        alarm = AlarmHelper.getAlarm(getContentResolver(), alarm.alarmId);

        // Get the volume/camera button behavior setting
        volumeButtonSetting =
                Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).
                        getString(volumeSettingKey, DEFAULT_VOLUME_BEHAVIOR));

        // Show over the lock screen; turn on the screen unless launched
        // because the screen turned off.
        final Window window = getWindow();
        // FLAG_DISMISS_KEYGUARD is always added; only the keep-on and turn-on pair depends on the
        // screen_off extra.
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        if (!getIntent().getBooleanExtra("screen_off",false)) {
            flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        }
        window.addFlags(flags);
        
        final TextView godNameView = (TextView) findViewById(ViewIds.god_name);
        alertLayout = findViewById(ViewIds.alarm_alert_layout);
        // try loading skin.
        final GodVoice god = AddressStore.getCurrent(this);
        String filePath;
        // With no current god, or one without a name, the layout keeps its default background and
        // god name text.
        if (null != god && !TextUtils.isEmpty(god.godName)) {
        	godNameView.setText(god.godName);
             filePath = god.lockScreenPic;
             Bitmap drawable = BmpUtils.loadBitmap(filePath);
             LogManager.getInstance().logTrace("男神闹钟", "锁屏界面图片路径=" + filePath);
             alertLayout.setBackgroundDrawable(new BitmapDrawable(drawable));
        }

        IntentFilter filter = new IntentFilter("alarm_killed");
        filter.addAction("com.jumei.alarm.ALARM_SNOOZE");
        filter.addAction("com.jumei.alarm.ALARM_DISMISS");
        // This registration is matched by unregisterReceiver in onDestroy; the three actions are
        // handled by AlarmReceiver2.
        registerReceiver(killReceiver, filter);
        // Message 0 is delivered to AlarmAlertHandler after 90 * 1000 = 90,000 ms if the activity
        // is still running.
        timeoutHandler.sendEmptyMessageDelayed(0, 90 * 1000);

        StatTracker.trackEvent(this, "贴心男神", "当闹钟响起页面PV");

    }

    // Attempt to snooze this alert.
    final void snooze() {
        // The snooze length is fixed at 5 minutes, so snoozeTime is now + 1000 * 60 * 5 = now +
        // 300,000 ms. That int product fits easily before it is widened to long.
        final String snoozeMinutesStr = "5";
        final int snoozeMinutes = Integer.parseInt(snoozeMinutesStr);
        final long snoozeTime = System.currentTimeMillis()
                + (1000 * 60 * snoozeMinutes);
        AlarmHelper.setSnooze(this,alarm.alarmId, snoozeTime);

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(snoozeTime);
        
        // Ongoing notification whose tap cancels the snooze.
        Intent cancelsnooz = new Intent(this, AlarmReceiver.class);
        cancelsnooz.setAction("cancel_snooze");
        cancelsnooz.putExtra("alarm_id", alarm.alarmId);
        // The alarm id serves as both the request code and the notification id. A second snooze of
        // the same alarm therefore replaces its notification instead of adding another one.
        PendingIntent pcancelsnooz = PendingIntent.getBroadcast(this, alarm.alarmId, cancelsnooz, 0);
        NotificationManager nm = getNotificationManager();
        Notification notification = new Notification(DrawableRes.jm_notification_icon,
                "贴心男神闹钟",
                0);
        notification.setLatestEventInfo(this,"贴心男神闹钟",
				getString(StringIds.alarm_notify_snooze_text_new),
                pcancelsnooz);
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away. FLAG_AUTO_CANCEL
        // removes it when tapped, and the tap sends the cancel_snooze broadcast.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        nm.notify(alarm.alarmId,notification);

        // Display the snooze minutes in a toast.
        Toast.makeText(AlarmAlertActivity.this, getString(StringIds.alarm_alert_snooze_set, snoozeMinutes), Toast.LENGTH_LONG)
                .show();
        // The alert service is stopped by its action, limited to this app's package.
        stopService(new Intent("com.jumei.alarm.ALARM_ALERT").setPackage(getPackageName()));
        finish();
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels the notification and stops the alert service unless the alarm
     * was already killed, then closes the screen.
     * 
     * @param killed {@code true} when called from the killed intent.
     */
    final void dismiss(final boolean killed) {
    	if(!killed){
    		getNotificationManager().cancel(alarm.alarmId);
    		stopService(new Intent("com.jumei.alarm.ALARM_ALERT").setPackage(getPackageName()));
    	}

        finish();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, this uses the parcelled alarm as it is, without reloading it from the
        // provider. Later snooze or dismiss calls act on this alarm's id.
        alarm = intent.getParcelableExtra("intent.extra.alarm");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlarmWakeLock.acquire(this);
        // The lock is created once and reused, so reenableKeyguard in onPause acts on the same
        // lock that was disabled here.
        if (keyguardLock == null) {
            keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock");
        }
        keyguardLock.disableKeyguard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the wake lock acquired in onResume, so it is not held while the screen is in
        // the background.
        AlarmWakeLock.release();
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(killReceiver); 
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        boolean isUp  = event.getAction() == KeyEvent.ACTION_UP;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                // These keys are consumed on both down and up, so the system's own handling is
                // blocked. The action runs only on key up, so one press acts once: setting 1
                // snoozes, setting 2 dismisses, and any other value only swallows the key.
                result = true;
                if (isUp) {
                    switch (volumeButtonSetting) {
                        case 1:
                            snooze();
                            break;
                        case 2:
                            dismiss(false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                // All other keys get the default dispatch.
                result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * With an empty body the back key cannot close the alert; it ends only through the buttons,
     * the hardware keys or the broadcasts.
     */
    @Override
    public void onBackPressed(){
        // 拦截返回键
    }

}
