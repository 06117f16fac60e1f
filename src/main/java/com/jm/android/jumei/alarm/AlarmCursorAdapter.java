/*
 * Binds each alarm row of a database cursor to a list item view. newView inflates the item layout
 * through the list activity's inflater and sets up its DigitalClock once. bindView rebuilds an
 * Alarm from the current cursor row and fills in the switch, the clock and the label. Each row's
 * toggle area keeps its Alarm as a view tag, which AlarmToggleListener reads when it is clicked.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

import java.util.Calendar;

/**
 * 由数据库游标提供资源的适配器
 */
class AlarmCursorAdapter extends CursorAdapter {

	final AlarmListActivity activity;

	public AlarmCursorAdapter(AlarmListActivity activity, Context context,
			Cursor cursor) {
		super(context, cursor);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false so the list attaches the row itself; setLive(false) is applied
		// only when a view is created, since recycled views go straight to bindView.
		View ret = activity.inflater.inflate(JumeiLayoutIds.alarm_item_layout,
				parent, false);
		((DigitalClock) ret.findViewById(ViewIds.digitalClock)).setLive(false);
		return ret;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final Alarm alarm = new Alarm(cursor);
		final CheckBox clockOnOff = (CheckBox) view
				.findViewById(ViewIds.clock_onoff);
		// vibrate is the field AlarmHelper stores in the enabled column and the toggle listener
		// flips, so here it drives the on/off state.
		clockOnOff.setChecked(alarm.vibrate);

		View onOff=view.findViewById(ViewIds.clock_onoff_layout);
		// The tag is replaced on every bind, so a recycled row always points at the alarm it
		// currently shows.
		onOff.setTag(alarm);
		View.OnClickListener listener = new AlarmToggleListener(this, clockOnOff);
		onOff.setOnClickListener(listener);

		// Set the digital clock time
		final DigitalClock digitalClock = (DigitalClock) view.findViewById(ViewIds.digitalClock);
		// Only hour and minute are overwritten; the date and seconds keep the current moment,
		// which is enough to display a time of day.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, alarm.hour);
		cal.set(Calendar.MINUTE, alarm.minute);
		digitalClock.setCalendar(cal);
		digitalClock.setTypeface(Typeface.DEFAULT);

		final TextView label = (TextView) view.findViewById(ViewIds.alarm_label);
		// Set the label
		if (alarm.label != null && alarm.label.length() != 0) {
			label.setText(alarm.label);
			label.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so rows without a label take up no space.
			label.setVisibility(View.GONE);
		}
	}

}
