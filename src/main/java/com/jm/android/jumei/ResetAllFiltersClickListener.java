/*
 * Clears every filter id and label, reloads page 1 in mode 0 with those empty values and sets all
 * five button titles back to "全部". Clicks during a filter load are ignored.
 */
package com.jm.android.jumei;

import android.view.View;

//各项筛选取消按钮的点击事件
class ResetAllFiltersClickListener implements View.OnClickListener{
	final ProductListActivity activity;

	ResetAllFiltersClickListener(ProductListActivity productListActivity) {
		this.activity = productListActivity;
	}

	public void onClick(View v) {
		if(!activity.filterLoading){
			activity.hallId = "";
			activity.brandId = "";
			activity.brandName = "";
			activity.categoryId = "";
			activity.categoryName = "";
			activity.functionId = "";
			activity.functionName = "";
			activity.priceId = "";
			activity.priceLabel = "";
			activity.resetList = false;
			// The empty ids reach SearchRequestTask as brand_id, category_id and function_id, and
			// priceId is passed through loadCategoryData to get min_price and max_price.
			activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId
					, activity.categoryId, activity.functionId, activity.priceId, 0);
			
			// btnTitles slots are 0 brand, 1 category, 2 effect, 3 price and 4 hall, the same
			// indices the single reset listeners use.
			if(activity.btnTitles!=null){
				activity.btnTitles[0]="全部";
				activity.btnTitles[1]="全部";
				activity.btnTitles[2]="全部";
				activity.btnTitles[3]="全部";
				activity.btnTitles[4]="全部";
			}
			

		}
	}
}
