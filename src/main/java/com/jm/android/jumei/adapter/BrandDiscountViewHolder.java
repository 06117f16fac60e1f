/*
 * Holds the views of one brand sale row so a recycled row can be refilled without looking its
 * children up again, together with the adapter that created it.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class BrandDiscountViewHolder {

	final BrandDiscountAdapter adapter;
	
	BrandDiscountViewHolder(BrandDiscountAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	
	TextView nameView;
	TextView timeView;
	TextView discountView;
	UrlImageView iconView;//横图
	UrlImageView bigIconView; //长图
	UrlImageView tagIconView;//标签
	ProgressBar iconProgressBar;//横图
	ProgressBar bigIconProgressBar;//长图
	UrlImageView statusView;
	View iconClickArea;
	
	View bigIconClickArea;
	
	
}
