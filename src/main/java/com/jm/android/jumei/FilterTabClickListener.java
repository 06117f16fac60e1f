/*
 * Handles taps on the four first-level filter tabs. Unless a load is running, it resets every tab
 * to clickable with the light background. It then marks the tapped tab as current (unclickable and
 * white), calls that case's bind method and requests page 1 with the current filters, passing
 * tabIndex as the mode. In SearchRequestTask that mode picks which parameter is sent as null and,
 * after success, which second-level list the handler shows.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.view.View;

/**
 * 筛选分类
 */
class FilterTabClickListener implements View.OnClickListener{
	final ProductListActivity activity;
	/**
	 * Expected to be 1 to 4; any other value only resets the tabs.
	 */
	final int tabIndex;

	FilterTabClickListener(ProductListActivity activity, int tabIndex)
	{
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	public void onClick(View view)
	{
		// While filterLoading is set the tap does nothing, so tab state can't change during a
		// request.
		if (!activity.filterLoading){
			activity.firstTabBrand.setClickable(true);
			activity.firstTabCategory.setClickable(true);
			activity.firstTabEffect.setClickable(true);
			activity.firstTabPrice.setClickable(true);
			activity.firstTabBrand.setBackgroundColor(Color.parseColor("#f7f7f7"));
			activity.firstTabCategory.setBackgroundColor(Color.parseColor("#f7f7f7"));
			activity.firstTabEffect.setBackgroundColor(Color.parseColor("#f7f7f7"));
			activity.firstTabPrice.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}else{
			return;
		}
		
			switch (this.tabIndex)
		        {
		        case 1:
		        	activity.firstTabBrand.setClickable(false);
		        	activity.firstTabBrand.setBackgroundColor(Color.parseColor("#ffffff"));
		        	activity.bindBrandItemClick();
		        	// These page-1 loads set resetList to false; the scroll listener sets it true
		        	// for next-page loads.
		        	activity.resetList = false;
		    		activity.loadProducts(Boolean.valueOf(true), activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId, activity.categoryId, activity.functionId, activity.priceId, 1);
		    		break;
		        case 2:
		        	activity.firstTabCategory.setClickable(false);
		        	activity.firstTabCategory.setBackgroundColor(Color.parseColor("#ffffff"));
		        	activity.bindGroupClick();
		        	activity.resetList = false;
		    		// Mode 2 makes SearchRequestTask send a null category_id.
		    		activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId, activity.categoryId, activity.functionId, activity.priceId, 2);
		    		break;
		        case 3:
		        	activity.firstTabEffect.setClickable(false);
		        	activity.firstTabEffect.setBackgroundColor(Color.parseColor("#ffffff"));
		 			activity.bindLetterItemClick();
		 			activity.resetList = false;
		    		activity.loadProducts(Boolean.valueOf(true), activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId, activity.categoryId, activity.functionId, activity.priceId, 3);
		    		break;
		        case 4:
		        	activity.firstTabPrice.setClickable(false);
		        	activity.firstTabPrice.setBackgroundColor(Color.parseColor("#ffffff"));
		        	activity.bindPriceItemClick();
		        	activity.resetList = false;
		    		// Mode 4 makes SearchRequestTask send null price parameters.
		    		activity.loadProducts(Boolean.valueOf(true), activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId, activity.categoryId, activity.functionId, activity.priceId, 4);
		    		break;
		        }
		
	}

}
