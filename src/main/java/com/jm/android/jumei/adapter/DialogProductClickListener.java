/*
 * Opens the product details screen for one deal when clicked. The extras carry one-entry id and
 * type lists (the productId tagged "hash_id"), the product type, and fixed source markers with
 * fromType "dialog". A stats event is logged before the activity starts.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

class DialogProductClickListener implements View.OnClickListener {

	final BrandDiscountDetailAdapter2 outer;
	final DealDetail item;

	DialogProductClickListener(BrandDiscountDetailAdapter2 adapter, final DealDetail item) {
		outer = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		Intent intent = new Intent(outer.activity9, ProductDetailsActivity.class);
		
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typeList = new ArrayList<String>();
		// The two lists each hold one entry at the same index, pairing the id with its type.
		idList.add(item.productId);
		typeList.add("hash_id");
		
		intent.putExtra("idList", idList);
		intent.putExtra("typeList", typeList);

		intent.putExtra("modelid", ViewIds.index);
		intent.putExtra("type", item.productType);
		intent.putExtra("is_brand_discount", true);
		intent.putExtra("fromPage","pop_activities");
		intent.putExtra("fromType","dialog");
		intent.putExtra("fromId","");
		intent.putExtra("fromPageAttri","");
		
		StatTracker.trackEvent(outer.activity9, "名品特卖",
                "名品列表页点击进入详情页次数");
		outer.activity9.startActivity(intent);
	}

}
