/*
 * Clock view that shows the current hour and minute as four digit images drawn as TextView
 * backgrounds rather than as text. The constructor inflates the digit layout and keeps its four
 * views. While attached and live, it routes time broadcasts and system settings changes to a
 * receiver and an observer that this class registers and unregisters. updateTime splits the hour
 * and minute into tens and units and picks a drawable for each.
 */
package com.jm.android.jumei.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;

import java.util.Calendar;
import java.util.Date;

public class EnhanceDigitalClock extends LinearLayout {

	Calendar calendar;
	private String format;
	private ContentObserver settingsObserver;

	private boolean attached;

	boolean live = true;

	/**
	 * Eleven entries. Digit 0 uses index 0 and any digit d above zero uses d+1, so index 1 is
	 * never read; for example 9 maps to index 10, alarm_9.
	 */
	private int digitResIds[] = { DrawableRes.alarm_0, DrawableRes.alarm_1, DrawableRes.alarm_1,
			DrawableRes.alarm_2, DrawableRes.alarm_3, DrawableRes.alarm_4, DrawableRes.alarm_5,
			DrawableRes.alarm_6, DrawableRes.alarm_7, DrawableRes.alarm_8, DrawableRes.alarm_9 };

	final Handler handler = new Handler();

	private final BroadcastReceiver tickReceiver = new EnhanceTickReceiver(this);

	private TextView hourTens;
	private TextView hourUnits;
	private TextView minuteTens;
	private TextView minuteUnits;

	public EnhanceDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflated layout is added as this view's child, and the four digit views are looked
		// up inside it.
		addView(createLayout(context));
	}

	public EnhanceDigitalClock(Context context) {
		this(context, null);
	}

	private View createLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(JumeiLayoutIds.alarm_enhance_digitalclock_layout,
				null);
		hourTens = (TextView) view.findViewById(ViewIds.hour_0);
		hourUnits = (TextView) view.findViewById(ViewIds.hour_1);
		minuteTens = (TextView) view.findViewById(ViewIds.minute_0);
		minuteUnits = (TextView) view.findViewById(ViewIds.minute_1);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// updateTime reads calendar, so it is created here, before attachment triggers the first
		// update.
		calendar = Calendar.getInstance();
		updateFormat();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// attached keeps the receiver and observer from being registered twice. Detaching also
		// tests live, so live should change only while the view is detached.
		if (!attached) {
			attached = true;
			if (live) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_TIME_TICK);
				filter.addAction(Intent.ACTION_TIME_CHANGED);
				filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				getContext().registerReceiver(tickReceiver, filter);
			}
			settingsObserver = new EnhanceSettingsObserver(this);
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

	final void updateTime() {
		if (live) {
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		Date time = calendar.getTime();
		int hourTens_i = 0;
		int hourUnits_i = 0;
		int minuteTens_i = 0;
		int minuteUnits_i = 0;
		// Hours from Date.getHours run 0..23 and are split by string length: "14" gives tens 1 and
		// units 4, while "7" gives tens 0 and units 7.
		String str = String.valueOf(time.getHours());
		if (str.length() == 2) {
			hourTens_i = Integer.parseInt(str.substring(0, 1));
			hourUnits_i = Integer.parseInt(str.substring(1, 2));
		} else {
			hourUnits_i = Integer.parseInt(str);
		}
		str = String.valueOf(time.getMinutes());
		if (str.length() == 2) {
			minuteTens_i = Integer.parseInt(str.substring(0, 1));
			minuteUnits_i = Integer.parseInt(str.substring(1, 2));
		} else {
			minuteUnits_i = Integer.parseInt(str);
		}
		// The tens image is hidden only for hours 1 to 9. Midnight keeps it, so 0:05 shows as 00
		// 05 and 7:05 as 7 05.
		if (hourTens_i == 0 && hourUnits_i != 0) {
			hourTens.setVisibility(View.GONE);
		} else {
			hourTens.setVisibility(View.VISIBLE);
		}
		// Digits above zero map one slot further into digitResIds.
		if (hourTens_i != 0)
			hourTens_i += 1;
		if (hourUnits_i != 0)
			hourUnits_i += 1;
		if (minuteTens_i != 0)
			minuteTens_i += 1;
		if (minuteUnits_i != 0)
			minuteUnits_i += 1;

		// For example, 14:30 gives indices 2, 5, 4 and 0, which are alarm_1, alarm_4, alarm_3 and
		// alarm_0.
		hourTens.setBackgroundResource(digitResIds[hourTens_i]);
		hourUnits.setBackgroundResource(digitResIds[hourUnits_i]);
		minuteTens.setBackgroundResource(digitResIds[minuteTens_i]);
		minuteUnits.setBackgroundResource(digitResIds[minuteUnits_i]);

	}

	final void updateFormat() {
		format = "kk:mm";
	}

	/**
	 * Set to false if the clock will be updated externally
	 * 
	 * @param live
	 *            true if the clock will update itself every minute, otherwise
	 *            false;
	 */
	void setLive(boolean live) {
		// When false, updateTime stops reading the system clock and draws whatever calendar
		// already holds.
		this.live = live;
	}

}
