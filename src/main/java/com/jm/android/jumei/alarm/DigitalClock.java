/*
 * Text clock view that shows the time in 24-hour or 12-hour form, with an AM/PM indicator. While
 * attached to a window it always observes system settings, and when live it also listens for time
 * tick, time change and time zone broadcasts. updateTime redraws from calendar, which it refreshes
 * from the system clock only when live.
 */
package com.jm.android.jumei.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;

import java.util.Calendar;

public class DigitalClock extends LinearLayout {

	Calendar calendar;
	private String format;
	private TextView timeDisplay;
	private AmPmUpdater amPmIndicator;

	private ContentObserver settingsObserver;

	/**
	 * Keeps the receiver and observer from being registered or unregistered twice.
	 */
	private boolean attached;

	/**
	 * Both onAttachedToWindow and onDetachedFromWindow test this value. Call setLive only while
	 * detached, so that registering and unregistering stay paired.
	 */
	boolean live = true;

	final Handler handler = new Handler();

	private final BroadcastReceiver tickReceiver = new TimeTickReceiver(this);

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DigitalClock(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		timeDisplay = (TextView) findViewById(ViewIds.timeDisplay);
		amPmIndicator = new AmPmUpdater(this);

		calendar = Calendar.getInstance();
		// amPmIndicator has to exist before this call, because updateFormat sets its visibility.
		updateFormat();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!attached) {
			attached = true;
			if (live) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_TIME_TICK);
				filter.addAction(Intent.ACTION_TIME_CHANGED);
				filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				getContext().registerReceiver(tickReceiver, filter);
			}
			settingsObserver = new TimeSettingsObserver(this);
			getContext().getContentResolver().registerContentObserver(
					Settings.System.CONTENT_URI, true, settingsObserver);
			updateTime();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (attached) {
			attached = false;
			if (live) {
				getContext().unregisterReceiver(tickReceiver);
			}
			getContext().getContentResolver().unregisterContentObserver(
					settingsObserver);
		}
	}

	void setCalendar(Calendar calendar) {
		this.calendar = calendar;
		updateTime();
	}

	final void updateTime() {
		if (live) {
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		// When not live, this shows the time last passed to setCalendar.
		CharSequence newTime = DateFormat.format(format, calendar);
		timeDisplay.setText(newTime);
		amPmIndicator.setAm(calendar.get(Calendar.AM_PM) == Calendar.AM);
	}

	final void updateFormat() {
		format = AlarmHelper.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
		// The indicator is visible only for the 12-hour pattern, which has no leading zero, as in
		// 9:05.
		amPmIndicator.setVisible(format == "h:mm");
	}

	/**
	 * Set to false if the clock will be updated externally
	 * 
	 * @param live
	 *            true if the clock will update itself every minute, otherwise
	 *            false;
	 */
	void setLive(boolean live) {
		this.live = live;
	}

	void setTypeface(Typeface tf) {
		timeDisplay.setTypeface(tf);
	}
}
