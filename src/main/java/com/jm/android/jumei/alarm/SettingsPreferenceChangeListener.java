/*
 * Sets a preference's summary to the new string. It passes the change on to the settings activity
 * only when the string differs from the current label text; null or unchanged values are accepted
 * directly.
 */
package com.jm.android.jumei.alarm;

import android.preference.Preference;

class SettingsPreferenceChangeListener implements Preference.OnPreferenceChangeListener{
	final AlarmSettingActivity activity;

	SettingsPreferenceChangeListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue must be a String, or the cast throws.
		String value = (String) newValue;
		preference.setSummary(value);
		if (value == null || value.equals(activity.labelPreference.getText())) {
			return true;
		} else {
			return activity.onPreferenceChange(preference, newValue);
		}

	}
}
