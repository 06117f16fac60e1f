/*
 * Caches the title and subtitle text views of a two-line row.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class TextPairHolder {
	public TextView title;
	public TextView subtitle;
}
