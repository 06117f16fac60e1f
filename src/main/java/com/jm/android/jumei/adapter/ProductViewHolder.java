/*
 * Caches the views of one product-list row; ProductListAdapter.getView creates it once per
 * inflated row and stores it as the row's tag. It covers both the product part and the
 * recommendation grid, since one recommend row can show both. The tag fields the adapter sets,
 * such as tagMap, selectedKey, the four tag views, container and bindTags, are inherited from
 * ProductTagView.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

class ProductViewHolder extends ProductTagView {

	UrlImageView icon;
	TextView nameText;
	TextView salePriceYuan;
	TextView salePrice;
	TextView beforePrice;
	UrlImageView statusIcon;
	View imageOverlay;
	TextView buyNum;
	RatingBar rating;
	ProgressBar progressBar;
	TextView wxFriendBtn;
	UnableQuickClickTextView addCartBtn;

	LinearLayout globalLayout;
	LinearLayout dealLayout;
	TextView globalPriceSymbol;
	TextView jumeiPrice;
	TextView referencePrice;
	TextView beforePriceWish;

	FrameLayout itemLayout;
	LinearLayout recommendTopLayout;
	GridView recommendTopGrid;
	TextView recommendBottomBtn;
	
	final ProductListAdapter adapter;

	ProductViewHolder(ProductListAdapter productListAdapter) {
		adapter = productListAdapter;
	}

}
