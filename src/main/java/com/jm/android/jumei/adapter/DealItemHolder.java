/*
 * Caches the views of one deal row. Because it extends ProductTagView it can be passed to
 * DealAdapter.addSaleRuleHolder, and it keeps a reference to the ActiveListAdapter that created
 * it.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.widget.UrlImageView;

class DealItemHolder extends ProductTagView {
	TextView nameView;

	TextView countdownView;
	ProgressBar loadingBar;
	TextView brandView;
	TextView tipView;
	UrlImageView iconView;
	TextView dealTitleView;
	TextView subtitleView;
	LinearLayout leftContainer;
	LinearLayout rightContainer;
	View divider;
	TextView footerView;
	LinearLayout actionContainer;
	TextView footerText;
	TextView badgeView;
	View separator;

	TextView priceView;
	TextView marketPriceView;
	TextView discountView;
	TextView stockView;
	TextView salesView;
	UrlImageView bannerView;

	// The row views that ActiveListAdapter.getView looks up and binds.
	ProgressBar iconProgressBar;
	TextView salePriceView;
	UrlImageView statusView;
	View addShopcarLayout;
	TextView addShopcarButton;
	TextView salePriceYuanView;
	View itemLayout;
	TextView imageOverlayView;
	LinearLayout dealLayout;
	LinearLayout globalLayout;
	TextView globalPriceSymbolView;
	TextView jumeiPriceView;
	TextView referencePriceView;
	TextView wishBeforePriceView;
	TextView buyNumView;
	LinearLayout presellLayout;
	TextView presellDepositView;
	TextView presellTotalPriceView;
	TextView presellBuyerNumberView;

	/**
	 * Assigned once in the constructor and never changed.
	 */
	final ActiveListAdapter owner;

	DealItemHolder(ActiveListAdapter adapter) {
		super();
		this.owner = adapter;
	}
}
