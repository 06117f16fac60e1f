/*
 * Lets the user pick an alarm's time on two wheels, its repeat days in a dialog and a label, then
 * saves it through AlarmHelper. onCreate loads the alarm from the "alarm_id" extra, or creates one
 * at 7:30 when the extra is -1. initViews builds the controls, and bindAlarm then overwrites their
 * defaults with the alarm's values, so the two must run in that order. Repeat choices are staged
 * in tempRepeatDays while the dialog is open and are copied into repeatDays only on confirm.
 * onClick handles every button by view id, including the dialog's.
 */
package com.jm.android.jumei.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.SafeDialog;
import com.jm.android.jumei.widget.ClockNotifyDialog;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmSettingsActivity extends Activity implements View.OnClickListener{


	private TextView repeatText;
	EditText remarkEdit;

	int alarmId;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	
	/**
	 * These are the days saveAlarm stores. Only bindAlarm and the repeat dialog's confirm button
	 * change them.
	 */
	private RepeatDays repeatDays  = new RepeatDays(127);

	/**
	 * Working copy behind the repeat dialog; cancelling leaves repeatDays as it was.
	 */
	RepeatDays tempRepeatDays = new RepeatDays(127);
	/**
	 * Seven rows in weekdayNames order, built in initViews from the loaded alarm's days.
	 */
	List<AlarmSettingItem> repeatItems = null;
	
	private Dialog repeatDialog;
	
	private Alarm alarm;
	private  ClockNotifyDialog clockNotifyDialog;
    

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatTracker.trackEvent(this, "贴心男神", "设置闹钟页面PV");
		//页面布局适应屏幕密度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// initViews multiplies its layout sizes by this shared static, so it must be set before
		// initViews runs.
		ApiConfig.screenScale = dm.density;
		this.setContentView(JumeiLayoutIds.alarmsettings_activity_layout);
		alarmId = this.getIntent().getIntExtra("alarm_id", -1);
		Alarm alarm;
		if (alarmId == -1) {
			alarm = new Alarm();
			alarm.hour = 7;
			alarm.minute = 30;
		} else {
			alarm = AlarmHelper.getAlarm(this.getContentResolver(), alarmId);

			// Bail out if this alarm was deleted.
			if (alarm == null) {
				finish();
				return;
			}
		}
		// initViews reads alarm.repeat, so this field has to be set first.
		this.alarm = alarm;
		initViews();
		bindAlarm(this.alarm);
	}

	private void bindAlarm(Alarm alarm) {
		alarmId = alarm.alarmId;
		hourWheel.setCurrentItem(alarm.hour);
		minuteWheel.setCurrentItem(alarm.minute);
		// Both copies start equal, so the dialog opens on the saved days.
		this.repeatDays.copyFrom(alarm.repeat);
		this.tempRepeatDays.copyFrom(alarm.repeat);
		
		repeatText.setText(repeatDays.getDisplayText(this, true));
		// An empty label shows the wakeup_alarm string instead, and saveAlarm would then store
		// that text as the label.
		if(TextUtils.isEmpty(alarm.label))
		{
		    remarkEdit.setText(this.getString(StringIds.wakeup_alarm));
		}
		else
		{
		    remarkEdit.setText(alarm.label);
		}
	}
	
	private long saveAlarm() {
		Alarm alarm = new Alarm();
		alarm.alarmId = this.alarmId;
		alarm.vibrate = true;
		alarm.hour = this.hourWheel.getCurrentItem();
		alarm.minute = this.minuteWheel.getCurrentItem();
		// The same RepeatDays object is handed to the alarm, not a copy.
		alarm.repeat = this.repeatDays;
		alarm.enabled = false;
		//手动输入闹钟备注
		alarm.label = this.remarkEdit.getText().toString();
		alarm.alert = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_ALARM);
		long time;
		// addAlarm writes the new id into the alarm, and keeping it means a second save from this
		// screen updates the alarm instead of adding it again.
		if (alarm.alarmId == -1) {
			time = AlarmHelper.addAlarm(this, alarm);
			// addAlarm populates the alarm with the new ID.
			alarmId = alarm.alarmId;
		} else {
			time = AlarmHelper.updateAlarm(this, alarm);
		}
		return time;
	}

	private void showDeleteConfirm() {
		//弹出确认删除闹钟对话框
		new AlertDialog.Builder(this).setTitle(this.getString(StringIds.delete_alarm))
		.setMessage(this.getString(StringIds.delete_alarm_confirm))
		.setPositiveButton(android.R.string.ok, new SettingsDialogClickListener(this))
		.setNegativeButton(android.R.string.cancel, null).show();
	}
	
	private void initViews()
	{
		this.findViewById(ViewIds.back_txt).setOnClickListener(this);
		this.findViewById(ViewIds.alarm_repeat_layout).setOnClickListener(this);
		this.findViewById(ViewIds.alarm_save).setOnClickListener(this);
		TextView deleteText = (TextView) this.findViewById(ViewIds.delete_txt);
		TextView timeText = (TextView)findViewById(ViewIds.time_txt);
		ViewGroup.LayoutParams timeTextParams = timeText.getLayoutParams();
		// With density 2.0 the time text becomes 24px wide and the time layout 796 by 330px.
		timeTextParams.width = (int) (12 * ApiConfig.screenScale);
		timeText.setLayoutParams(timeTextParams);
		LinearLayout timeLayout = (LinearLayout)findViewById(ViewIds.time_layout);
		ViewGroup.LayoutParams params = timeLayout.getLayoutParams();
		params.height = (int) (165 * ApiConfig.screenScale);
		params.width = (int) (398 * ApiConfig.screenScale);
		timeLayout.setLayoutParams(params);
		// A new alarm has nothing to delete, so the delete text is hidden and never gets a
		// listener.
		if (this.alarmId == -1) {
			deleteText.setVisibility(View.GONE);
		} else {
			deleteText.setOnClickListener(this);
		}
		
		repeatText = (TextView) findViewById(ViewIds.repeat2_txt);
		// Placeholder text: bindAlarm replaces both this and the remark.
		repeatText.setText("每天");
		
		remarkEdit = (EditText) findViewById(ViewIds.remark2_EditText);
		remarkEdit.setText("起床闹铃");
		
		remarkEdit.clearFocus();
		remarkEdit.setCursorVisible(false);
		remarkEdit.setOnTouchListener(new RemarkTouchListener(this));
		hourWheel = (WheelView) this.findViewById(ViewIds.hour);
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hourWheel.setCyclic(true);
		minuteWheel = (WheelView) this.findViewById(ViewIds.mins);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.setCyclic(true);
		// The wheels start at the current time, but bindAlarm runs after initViews and moves them
		// to the alarm's hour and minute.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
		
		repeatItems = new ArrayList<AlarmSettingItem>();
		// getDaysArray must return at least seven entries, read in weekdayNames order.
		boolean []temps=alarm.repeat.getDaysArray();

		for (int i = 0; i < 7; i++) {
			AlarmSettingItem settingItem = new AlarmSettingItem();
			settingItem.setLabel(weekdayNames[i]);
			settingItem.setEnabled(temps[i]);
			repeatItems.add(settingItem);
		}
		
		clockNotifyDialog = new ClockNotifyDialog(this);
	}
	
	/**
	 * Instance initializers run before onCreate, so this array is ready when initViews reads it.
	 */
	private String [] weekdayNames = new String[] { "星期一", "星期二","星期三", "星期四", "星期五","星期六", "星期日" };

	@Override
	public void onClick(View view) {
	    int id = view.getId();
		if(id == ViewIds.back_txt)
		{
			finish();
		}
		else if(id == ViewIds.alarm_repeat_layout)
		{
			showRepeatDialog();
		}
		else if(id == ViewIds.alarm_save)
		{
			StatTracker.trackEvent(this, "贴心男神", "设置闹钟页面保存按钮点击量");
			//保存闹钟
			saveAlarm();
			checkRemark();
			navigateAfterSave();
		}
		else if(id == ViewIds.delete_txt)
		{
			showDeleteConfirm();
			StatTracker.trackEvent(this, "贴心男神", "设置闹钟页面删除闹钟按钮点击量");
		}
		else if(id == ViewIds.repeat_cancel)
		{
			if(repeatDialog!=null)
			{
				repeatDialog.dismiss();
			}
		}
		else if(id == ViewIds.repeat_ensure)
		{
			//保存重复星期的信息
		    if(repeatDialog!=null)
            {
                repeatDialog.dismiss();
            }
			// The cancel branch above only dismisses the dialog. Confirm copies the staged days
			// and refreshes the text.
			repeatDays.copyFrom(tempRepeatDays);
			repeatText.setText(tempRepeatDays.getDisplayText(this, true));
		}
	}
	
	private void navigateAfterSave() {
		// When shouldNotifyClock is false, GodWakeYouUpActivity is brought to the front (if
		// already in the task), a toast confirms and this screen finishes. Otherwise the screen
		// stays open under the notify dialog, which is shown only if it is not already showing.
		if (!AppPreferences.getInstance(this).shouldNotifyClock()) {
			Intent intent = new Intent(this, GodWakeYouUpActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			ToastUtils.makeToast(this, "闹钟设置成功", 0).show();
			this.finish();
		} else {
			if (!clockNotifyDialog.isShowing()) {
				clockNotifyDialog.show();
			}
		}

	}

	private void checkRemark() {
        if(remarkEdit!=null)
        {
        	String remark = remarkEdit.getText().toString();
        	if(remark!=null&&remark.equals("")){
        		
        	}
        }
        
    }

	/**
	 * 显示重复选择对话框
	 */
	private void showRepeatDialog()
	{
		StatTracker.trackEvent(AlarmSettingsActivity.this, "贴心男神", "闹钟设置页面-重复点击量");
		// Built once and reused, so the dialog's adapter keeps reading the same repeatItems list.
		if(repeatDialog==null)
		{
			repeatDialog = new SafeDialog(this,StyleIds.alarm_repeat_dialog);
			repeatDialog.setContentView(JumeiLayoutIds.alarmsetting_checkbox_layout);
			ListView repeatListView = (ListView) repeatDialog.findViewById(ViewIds.repeat_listview);
			RepeatListAdapter repeatListAdapter = new RepeatListAdapter(this, repeatItems);
			repeatListView.setAdapter(repeatListAdapter);
			repeatListView.setOnItemClickListener(new RepeatItemClickListener(this,repeatListAdapter));
			
			repeatDialog.findViewById(ViewIds.repeat_ensure).setOnClickListener(this);
			repeatDialog.findViewById(ViewIds.repeat_cancel).setOnClickListener(this);
		}
		repeatDialog.show();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
