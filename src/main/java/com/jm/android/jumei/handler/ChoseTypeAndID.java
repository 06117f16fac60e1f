/*
 * Holds one shared instance with a chosen type value and id, plus three separate strings first,
 * second and third. setValues with id "0" stores null for both; isEmpty looks only at first,
 * second and third.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

/**
 * 暂时保存选择的类型值及ID
 */
public class ChoseTypeAndID {
	public String first;
	public String second;
	public String third;
	
	private static ChoseTypeAndID INSTANCE = new ChoseTypeAndID();
	private String typeValue = null;
	private String id = null;

	private ChoseTypeAndID() {
	}

	public static ChoseTypeAndID getInstance() {
		return INSTANCE;
	}

	public void setValues(String typeValue, String id) {
		if ("0".equals(id)) {
			typeValue = null;
			id = null;
		}
		this.typeValue = typeValue;
		this.id = id;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public String getIdValue() {
		return id;
	}

	public boolean isEmpty() {
		return TextUtils.isEmpty(first) && TextUtils.isEmpty(second) && TextUtils.isEmpty(third);
	}
}
