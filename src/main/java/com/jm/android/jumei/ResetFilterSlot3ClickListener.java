/*
 * Clears only the price filter, so SearchRequestTask derives min_price and max_price from
 * loadCategoryData on an empty priceId. Page 1 then reloads in mode 0 and button title 3 returns
 * to "全部". Clicks are ignored during a filter load.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * 价格区间清楚按钮
 */
class ResetFilterSlot3ClickListener implements android.view.View.OnClickListener{
	final ProductListActivity activity;
	
	ResetFilterSlot3ClickListener(ProductListActivity productListActivity) {
		this.activity = productListActivity;
	}
		
	public void onClick(View v) {
		if(!activity.filterLoading){
			activity.priceId = "";
			activity.priceLabel = "";
			activity.resetList = false;
			activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId
					, activity.categoryId, activity.functionId, activity.priceId, 0);
			
			if(activity.btnTitles!=null){
				activity.btnTitles[3]="全部";
			}
	 }
		
	}
}
