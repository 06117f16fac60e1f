/*
 * Clears only the category filter and reloads page 1 in mode 0 with the other filters kept. It
 * then resets button title 1 to "全部" and sets falseCategory to false. Clicks during a filter load
 * do nothing.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * 分类清除按钮
 */
class ResetFilterSlot1ClickListener implements android.view.View.OnClickListener{
	final ProductListActivity activity;

	ResetFilterSlot1ClickListener(ProductListActivity productListActivity) {
		this.activity = productListActivity;
		
	}
	
	public void onClick(View v) {
		if(!activity.filterLoading){
			activity.categoryId = "";
			activity.categoryName = "";
			activity.resetList = false;
			activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId
					, activity.categoryId, activity.functionId, activity.priceId, 0);
			
			if(activity.btnTitles!=null){
				activity.btnTitles[1]="全部";
			}
			activity.falseCategory = false;
		}
	
		
	}

	
}
