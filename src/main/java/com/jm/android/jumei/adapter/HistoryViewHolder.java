/*
 * Caches the views of one history row; HistoryAdapter.getView fills it and stores it as the row's
 * tag.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class HistoryViewHolder {

	TextView nameView;

	TextView priceView;

	TextView marketPriceView;

	ImageView iconView;

	ProgressBar iconProgressBar;

	FrameLayout iconLayout;

	TextView buttonView;
}
