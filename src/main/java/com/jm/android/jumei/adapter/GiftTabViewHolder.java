/*
 * Holds the title and underline views of one gift tab for reuse.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class GiftTabViewHolder {
	TextView titleView;
	TextView lineView;
}
