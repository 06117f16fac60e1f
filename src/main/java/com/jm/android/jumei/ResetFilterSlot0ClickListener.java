/*
 * Clears only the brand filter by emptying brandId and brandName. It then reloads page 1 in mode
 * 0, keeping the category, effect and price filters, and resets button title 0 to "全部". Nothing
 * happens while a filter load is running.
 */
package com.jm.android.jumei;

import android.view.View;

//各项筛选取消按钮的点击事件
/**
 * 品牌的清除按钮
 */
class ResetFilterSlot0ClickListener implements View.OnClickListener{
	final ProductListActivity activity;
	
	ResetFilterSlot0ClickListener(ProductListActivity productListActivity) {
		this.activity = productListActivity;
	}
	
	public void onClick(View v) {
		if(!activity.filterLoading){
			activity.brandId = "";
			activity.brandName = "";
			activity.resetList = false;
			activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId
					, activity.categoryId, activity.functionId, activity.priceId, 0);
			
			if(activity.btnTitles!=null){
				activity.btnTitles[0]="全部";
			}
		}
	}
}
