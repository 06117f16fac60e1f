/*
 * Holds the views of one two-item row, each array with two slots: index 0 for the left item and
 * index 1 for the right item. BrandDiscountDetailAdapter fills both slots when it inflates a row,
 * and bindItems writes each slot from the flat item at 2*row plus the slot index.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.views.RecycleImageView;
import com.jm.android.jumei.widget.UrlImageView;

class DetailViewHolder {
	LinearLayout[] itemLayouts = new LinearLayout[2];
	TextView[] nameViews = new TextView[2];
	TextView[] salePriceViews = new TextView[2];
	TextView[] salePriceYuanViews = new TextView[2];
	TextView[] discountViews = new TextView[2];
	TextView[] discountUnitViews = new TextView[2];
	UrlImageView[] statusImages = new UrlImageView[2];
	TextView[] marketPriceViews = new TextView[2];
	RecycleImageView[] iconImages = new RecycleImageView[2];

	FrameLayout[] iconLayouts = new FrameLayout[2];
	ProgressBar[] progressBars = new ProgressBar[2];
	RelativeLayout[] goodInfoLayouts = new RelativeLayout[2];
	RelativeLayout[] presellLayouts = new RelativeLayout[2];
	TextView[] presellPriceViews = new TextView[2];
	TextView[] totalPriceViews = new TextView[2];
}
