/*
 * Plain holder pairing a label string with an enabled flag, read and set through accessors with no
 * checks.
 */
package com.jm.android.jumei.alarm;

/**
 * 闹钟设置单项
 */
public class AlarmSettingItem {
	private String label;
	private boolean enabled;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
