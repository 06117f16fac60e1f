/*
 * Holds the views of one BrandDiscountAdapter2 row, looked up once on inflate and kept in the
 * row's tag; outer points to the adapter that created it.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class BrandDiscountViewHolder2 {

	final BrandDiscountAdapter2 outer;

	BrandDiscountViewHolder2(BrandDiscountAdapter2 adp) {
		outer = adp;
	}

	UrlImageView icon2;

	TextView title;
	TextView time;
	TextView discountText;
	UrlImageView statusIcon;

	UrlImageView icon1;
	UrlImageView tagIcon;

	View iconView;
	View iconView2;
	ProgressBar progress1;

	ProgressBar progress2;
	

}
