/*
 * Clears hallId and reloads page 1 in mode 0 with the brand, category, effect and price filters
 * kept. It then resets button title 4 to "全部"; clicks are ignored while a filter load runs.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * 会场的清除按钮
 */
class ResetFilterSlot4ClickListener implements View.OnClickListener{
	final ProductListActivity activity;
	
	ResetFilterSlot4ClickListener(ProductListActivity productListActivity) {
		this.activity = productListActivity;
	}
		
	public void onClick(View v) {
		if(!activity.filterLoading){
			activity.hallId = "";
			activity.resetList = false;
			activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId
					, activity.categoryId, activity.functionId, activity.priceId, 0);
			
			if(activity.btnTitles!=null){
				activity.btnTitles[4]="全部";
			}
	 }
	}
}
