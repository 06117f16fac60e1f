/*
 * Caches the name and selected-marker text views of one expandable-list group row.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class FilterGroupHolder {
	public TextView name;
	public TextView selectedButton;
}
