/*
 * Clears only the effect filter (functionId and functionName) and reloads page 1 in mode 0 with
 * brand, category and price kept. It then resets button title 2 to "全部"; clicks are ignored while
 * a filter load runs.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * 科学功效清除按钮
 */
class ResetFilterSlot2ClickListener implements View.OnClickListener{
	final ProductListActivity activity;
	
	ResetFilterSlot2ClickListener(ProductListActivity productListActivity) {
		this.activity = productListActivity;
	}
	
	public void onClick(View v) {
		if(!activity.filterLoading){
			activity.functionId = "";
			activity.functionName = "";
			activity.resetList = false;
			activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId
					, activity.categoryId, activity.functionId, activity.priceId, 0);
			
			if(activity.btnTitles!=null){
				activity.btnTitles[2]="全部";
			}
	 }
	}
}
