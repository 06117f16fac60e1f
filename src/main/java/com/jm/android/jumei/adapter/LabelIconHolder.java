package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the label text view and the check icon of one row.
 */
class LabelIconHolder {
	TextView label;
	ImageView icon;
}
