/*
 * Edits one alarm through a preference screen. onCreate loads the alarm named by the "alarm_id"
 * extra, or starts a new Alarm when the extra is -1. initPreferences then wires the label, time
 * and repeat preferences and the save and delete buttons, and bindAlarm copies the alarm into
 * them. The chosen hour and minute live in fields rather than in a preference; bindAlarm and the
 * time picker set them, and each change rebuilds the time summary through
 * AlarmHelper.formatNextTime. saveAlarm builds a fresh Alarm from those fields and the
 * preferences, then adds or updates it.
 */
package com.jm.android.jumei.alarm;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TimePicker;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.XmlIds;

public class AlarmSettingActivity extends PreferenceActivity implements
	                TimePickerDialog.OnTimeSetListener,
	                Preference.OnPreferenceChangeListener {
	
	/**
	 * Shared by every instance. The listeners post summary refreshes to it instead of running them
	 * inside the change callback.
	 */
	private final static  Handler handler = new Handler();
	private Alarm alarm;
	/**
	 * -1 means the alarm has not been stored yet. saveAlarm adds in that case and updates once
	 * this holds a real id.
	 */
	int alarmId;
	
	// Prefs
	EditTextPreference labelPreference;
	private Preference  timePreference;
	private RepeatPreference repeatPreference;
	
	private int hour;
	private int minute;
	private boolean timeChanged;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(JumeiLayoutIds.alarmsetting_activity_layout);
		addPreferencesFromResource(XmlIds.alarm_prefs);
		alarmId = getIntent().getIntExtra("alarm_id", -1);
		Alarm alarm;
        if (alarmId == -1) {
            alarm = new Alarm();
        } else {
            alarm = AlarmHelper.getAlarm(this.getContentResolver(), alarmId);

            // Bail out if this alarm was deleted.
            if (alarm == null) {
                finish();
                return;
            }
        }
        this.alarm = alarm;
        // initPreferences must run before bindAlarm, because bindAlarm writes into the preferences
        // it looks up.
        initPreferences();
        bindAlarm(this.alarm);
        
	}

	private void initPreferences() {
		labelPreference = (EditTextPreference) findPreference("label");
		labelPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(final Preference preference, final Object newValue) {
				// The runnable runs after this callback has returned true and the change is
				// accepted, so the summary shows the text the preference keeps.
				handler.post(new Runnable() {
					public void run() {
						labelPreference.setSummary((String) newValue);
					}
				});
				return true;
			}
		});
		//保存button
		Button saveButton = (Button) this.findViewById(ViewIds.alarm_save);
		saveButton.setOnClickListener(new WakeUpClickListener2(this));
		//删除button
		Button deleteButton = (Button) this.findViewById(ViewIds.alarm_delete);
		// A new alarm has nothing stored to delete, so its button is disabled and never gets a
		// listener.
		if (this.alarmId == -1) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setOnClickListener(new ActionClickListener(this));
		}
		timePreference = findPreference("time");
		repeatPreference = (RepeatPreference) findPreference("setRepeat");
		repeatPreference.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The summary depends on the repeat days, so it is refreshed after this callback returns
		// and the change has been accepted.
		handler.post(new Runnable() {
			public void run() {
				updateTimeSummary();													
			}
		});
		return true;
	}
	
	private void bindAlarm(Alarm alarm) {
        // alarmId is taken from the bound alarm itself, so from here on it matches that alarm
        // rather than the intent extra.
        alarmId = alarm.alarmId;
        labelPreference.setText(alarm.label);
        labelPreference.setSummary(alarm.label);
        hour = alarm.hour;
        minute = alarm.minute;
        repeatPreference.setRepeatDays(alarm.repeat);
        updateTimeSummary();
    }

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (preference == timePreference) {
			showTimePicker();
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	private void showTimePicker() {
		// The picker opens at the current hour and minute fields and follows the system 12/24-hour
		// setting. The chosen time comes back through onTimeSet.
		TimePickerDialog picker = new TimePickerDialog(this, this, hour, minute, DateFormat.is24HourFormat(this));
		picker.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		timeChanged = false;
		// Only the fields change here; nothing is stored until saveAlarm runs.
		this.hour = hour;
		this.minute = minute;
		updateTimeSummary();
	}
	
	private void updateTimeSummary() {
        timePreference.setSummary(
                AlarmHelper.formatNextTime(this, hour, minute, repeatPreference.getRepeatDays()));
    }

    final long save() {
        return saveAlarm();
    }
    
	final long saveAlarm() {
		// A new Alarm is built on each save rather than editing the loaded one, so only the values
		// set below are stored. Vibrate is on, enabled is false and the alert is the system's
		// default alarm ringtone.
		Alarm alarm = new Alarm();
		alarm.alarmId = this.alarmId;
        alarm.vibrate = true;
        alarm.hour = this.hour;
        alarm.minute = this.minute;
        alarm.repeat = this.repeatPreference.getRepeatDays();
        alarm.enabled = false;
        alarm.label = this.labelPreference.getText();
        alarm.alert = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
        long time;
        // For example, the first save of a new alarm has id -1 and goes to addAlarm, and the id it
        // writes back is kept. A second save in this screen then takes updateAlarm instead of
        // adding a duplicate.
        if (alarm.alarmId == -1) {
            time = AlarmHelper.addAlarm(this, alarm);
            // addAlarm populates the alarm with the new ID.
            alarmId = alarm.alarmId;
        } else {
            time = AlarmHelper.updateAlarm(this, alarm);
        }
        return time;
	}

	/**
	 * OK is handled by ConfirmDialogListener; cancel only closes the dialog.
	 */
	final void showDeleteConfirm() {
		//弹出确认删除闹钟对话框
		new AlertDialog.Builder(this).setTitle(this.getString(StringIds.delete_alarm))
		.setMessage(this.getString(StringIds.delete_alarm_confirm))
		.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this))
		.setNegativeButton(android.R.string.cancel, null).show();
	}
}
