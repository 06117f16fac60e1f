/*
 * Caches the child views of one row built by SpecialTimeAdapter.getView, so that reused rows bind
 * straight into these fields without new lookups. By extending ProductTagView it also carries the
 * tag fields that getView sets, such as tagMap, tagText and selectedKey. The view fields stay null
 * until getView fills them right after inflating the row.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

public class SpecialTimeViewHolder extends ProductTagView {
	ProgressBar goodsIconProgressBar;
	TextView goodsBuyNum;
	TextView goodsBeforePrice;
	TextView goodsName;
	TextView goodsSalePrice;
	TextView goodsSalePriceYuan;
	View goodsImageOverlay;
	UrlImageView goodsIcon;
	UrlImageView goodsStatus;
	UnableQuickClickTextView addShopcar;
	TextView toWxFriend;
	TextView goodsBeforePriceWish;
	LinearLayout dealLayout;
	LinearLayout globalLayout;
	TextView goodsSalePriceSymbol;
	TextView goodsJumeiPrice;
	TextView goodsReferencePrice;
	LinearLayout presellLayout;
	TextView presellBuyerNumber;
	TextView presellPresalePrice;
	TextView presellJumeiPrice;
	final SpecialTimeAdapter adapter;  
	public SpecialTimeViewHolder(SpecialTimeAdapter adapter) {
		this.adapter = adapter;
	}
}
