/*
 * Caches the single label text view of a one-line row.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class SingleLabelHolder {
	public TextView label;
}
