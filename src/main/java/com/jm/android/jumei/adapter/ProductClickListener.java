/*
 * Opens the product detail screen when a product slot is tapped, identifying the product by its
 * hashId. It passes single-element id and type lists, the product type and source-page extras, and
 * records a stats event before starting the screen.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

class ProductClickListener implements View.OnClickListener {

	final BrandDiscountDetailAdapter adapter;
	final DealDetail product;
	
	ProductClickListener(BrandDiscountDetailAdapter adapter, DealDetail product) {
		super();
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ProductDetailsActivity.class);
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typeList = new ArrayList<String>();
		// The two lists line up by index, so the one id is read with the type "hash_id".
		idList.add(product.hashId);
		typeList.add("hash_id");
		intent.putExtra("idList", idList);
		intent.putExtra("typeList", typeList);
		intent.putExtra("modelid", ViewIds.index);
		intent.putExtra("type",product.productType);
		intent.putExtra("is_brand_discount", true); // 名品特卖进入详情页的标志
		
		intent.putExtra("fromPage", "pop_activities");
		intent.putExtra("fromType", "list");
		intent.putExtra("fromId", "");
		intent.putExtra("fromPageAttri", "");
		
		StatTracker.trackEvent(adapter.activity, "名品特卖", "名品列表页点击进入详情页次数");
		adapter.activity.startActivity(intent);
	}
}
