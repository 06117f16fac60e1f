/*
 * Caches the name and selected-marker text views of one expandable-list child row, so a recycled
 * row skips repeated view lookups.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class FilterChildHolder {
	public TextView name;
	public TextView selectedButton;
}
