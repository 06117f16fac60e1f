/*
 * Holds a title and a value TextView for one row, with BottomRedGalleryAdapter kept as owner.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

class SpecialTimeTextHolder {
	TextView valueView;
	TextView titleView;
	final BottomRedGalleryAdapter owner;
	SpecialTimeTextHolder(BottomRedGalleryAdapter adapter) {
		owner = adapter;
	}
}
