/*
 * Handles a click on a list row's on/off area. It flips the row's CheckBox, writes the new state
 * into the Alarm kept as the clicked view's tag, and has AlarmHelper enable or disable that alarm
 * and reschedule. It then logs the change.
 */
package com.jm.android.jumei.alarm;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.jm.android.jumei.stats.StatTracker;

/**
 * 闹钟开启关闭选择框监听器
 */
class AlarmToggleListener implements View.OnClickListener {
	final AlarmCursorAdapter adapter;
	final CheckBox checkBox;
	
	AlarmToggleListener(AlarmCursorAdapter adapter,CheckBox checkBox){
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		// Toggled by hand because the click is received by the surrounding layout, not by the box
		// itself.
		if(checkBox.isChecked()){
			checkBox.setChecked(false);
		}else{
			checkBox.setChecked(true);
		}
		boolean isChecked = checkBox.isChecked();
		// v must be the layout that AlarmCursorAdapter.bindView tagged with an Alarm.
		Alarm alarm = (Alarm) v.getTag();
		alarm.vibrate = isChecked;
		AlarmHelper.enableAlarm(adapter.activity, alarm.alarmId,
				alarm.vibrate);
		Log.i("clockOnOff", "onCheckedChanged="+isChecked);
		StatTracker.trackEvent(adapter.activity,"贴心男神","闹钟列表页-"+(isChecked?"开启点击量":"关闭点击量"));
	}
}
