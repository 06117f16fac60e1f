/*
 * Caches the name and selected-marker text views of one flat filter-list row.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class FilterItemHolder {
	public TextView name;
	public TextView selectedButton;
}
