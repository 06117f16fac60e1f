/*
 * Holds the views of one BrandDiscountDetailAdapter2 row, found once when the row is inflated and
 * reused through the view tag. The gallery listeners keep a holder to reach its gallery and
 * pointIndicator after binding.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.controls.MyGallery;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

class DetailViewHolder2 {

	RelativeLayout itemLayout;
	FrameLayout imageLayout;

	ProgressBar loadingProgress;
	UrlImageView goodsIcon;
	ImageView pointIndicator;
	MyGallery gallery;

	TextView name;

	TextView salePrice;

	TextView salePriceYuan;

	TextView marketPrice;

	UrlImageView goodsStatus;

	TextView seeDetailButton;

	UnableQuickClickTextView addShopcarButton;
	
	LinearLayout infoLayout;

}
