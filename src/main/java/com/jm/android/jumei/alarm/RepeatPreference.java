/*
 * A ListPreference whose dialog is a Monday-first multi-choice list of weekdays. Ticks go into
 * pendingDays, which is committed to repeatDays only on a positive close; the summary is then
 * refreshed and the change listener receives repeatDays.
 */
package com.jm.android.jumei.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class RepeatPreference extends ListPreference {

	/**
	 * The committed selection. It changes only through setRepeatDays or a confirmed dialog.
	 */
	private RepeatDays repeatDays = new RepeatDays(0);

	/**
	 * Scratch copy for the open dialog. It is reset from repeatDays each time the dialog is
	 * prepared, so a cancelled edit is thrown away.
	 */
	RepeatDays pendingDays = new RepeatDays(0);

	public RepeatPreference(Context context, AttributeSet attrs) {

		super(context, attrs);
		String[] daysOfWeek = new DateFormatSymbols().getWeekdays();
		// getWeekdays is indexed by the Calendar day constants, so this picks names in
		// Monday-to-Sunday order, with Monday at index 0.
		String[] entries = { daysOfWeek[Calendar.MONDAY],
				daysOfWeek[Calendar.TUESDAY], daysOfWeek[Calendar.WEDNESDAY],
				daysOfWeek[Calendar.THURSDAY], daysOfWeek[Calendar.FRIDAY],
				daysOfWeek[Calendar.SATURDAY], daysOfWeek[Calendar.SUNDAY] };
		setEntries(entries);
		setEntryValues(entries);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

		if (positiveResult) {
			repeatDays.copyFrom(pendingDays);
			setSummary(repeatDays.getDisplayText(getContext(), true));
			callChangeListener(repeatDays);
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();
		pendingDays.copyFrom(repeatDays);
		builder.setMultiChoiceItems(entries, repeatDays.getDaysArray(),
				new RepeatChoiceListener(this));
	}

	public void setRepeatDays(RepeatDays days) {

		// Both copies are updated so the next dialog starts from the new value.
		repeatDays.copyFrom(days);
		pendingDays.copyFrom(days);
		setSummary(days.getDisplayText(getContext(), true));
	}

	/**
	 * Returns the field itself, so callers share the live object.
	 */
	public RepeatDays getRepeatDays() {

		return repeatDays;
	}
}
