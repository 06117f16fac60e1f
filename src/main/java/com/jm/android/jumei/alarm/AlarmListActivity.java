/*
 * Lists the stored alarms returned by AlarmHelper.queryAlarms through an AlarmCursorAdapter, shows
 * the current god's name, and opens AlarmSettingsActivity for a tapped alarm. initViews must run
 * before loadAlarms because it looks up alarmList. The cursor opened in loadAlarms stays open
 * while the list shows it and is closed in onDestroy.
 */
package com.jm.android.jumei.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.stats.StatTracker;

/**
 * 闹钟列表
 */
public class AlarmListActivity extends Activity implements AdapterView.OnItemClickListener{
	private TextView goBackButton;
	LayoutInflater inflater;
	private ListView alarmList;
	private Cursor alarmCursor;
	private TextView currentGodNameView;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(JumeiLayoutIds.alarmlist_activity_layout);
		initViews();
		loadAlarms();

        StatTracker.trackEvent(this, "贴心男神", "闹钟列表页PV");
	}

	private void initViews() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		alarmList = (ListView) findViewById(ViewIds.alarms_list);
		goBackButton = (TextView) findViewById(ViewIds.goback);
		goBackButton.setOnClickListener(new FinishClickListener(this));
		findViewById(ViewIds.add_alarm).setOnClickListener(new AddAlarmClickListener(this));
		findViewById(ViewIds.select_god_rl).setOnClickListener(new GodRankingClickListener(this));
		currentGodNameView = (TextView) findViewById(ViewIds.current_god_name_tv);
		// A fixed placeholder text is shown when no god is chosen or its name is empty.
		final GodVoice god = AddressStore.getCurrent(this);
		if (null != god && !TextUtils.isEmpty(god.godName)) {
			currentGodNameView.setText(god.godName);
		} else {
			currentGodNameView.setText("未选择");
		}		
	}
	
	
    private void loadAlarms() {
       // The cursor stays owned by this activity, because the adapter reads from it for as long as
       // the list is shown.
       alarmCursor = AlarmHelper.queryAlarms(getContentResolver());
       AlarmCursorAdapter adapter = new AlarmCursorAdapter(this, this, alarmCursor);
        alarmList.setAdapter(adapter);
        alarmList.setVerticalScrollBarEnabled(true);
        alarmList.setOnItemClickListener(this);
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		final Intent intent = new Intent(this, AlarmSettingsActivity.class);
		// The list's row id is narrowed to int and passed as the alarm_id extra to the settings
		// screen.
		intent.putExtra("alarm_id",(int)id);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// alarmCursor is set in onCreate, so it is non-null here; closing it ends the data the
		// adapter was reading.
		alarmCursor.close();
	}

}
