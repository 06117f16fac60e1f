/*
 * Handles a tap in the lower recommendation grid of the product list. The tapped entry in the
 * adapter's bottomItems sets one of the adapter's brand, category or function fields and its
 * filterType. The hosting ProductListActivity is then asked to reload with the full filter set,
 * and an event is logged through StatTracker with the adapter's recommendTitle. bottomItems must
 * already have been filled by ProductListAdapter.getItemViewType.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.ProductListActivity;
import com.jm.android.jumei.stats.StatTracker;

class BottomItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListAdapter adapter;

	BottomItemClickListener(ProductListAdapter productListAdapter) {
		adapter = productListAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A code other than the three checked leaves the filter fields and filterType unchanged,
		// so the reload reuses the previous filter type.
		if(adapter.bottomItems.get(position).code.equals("function")){
			adapter.function = adapter.bottomItems.get(position).title;
			adapter.filterType = "function";
		}else if(adapter.bottomItems.get(position).code.equals("category")){
			adapter.category = adapter.bottomItems.get(position).title;
			adapter.filterType = "category";
		}else if(adapter.bottomItems.get(position).code.equals("brand")){
			adapter.brand = adapter.bottomItems.get(position).title;
			adapter.filterType = "brand";
		}		
		
		
		if(adapter.activity instanceof ProductListActivity){
			ProductListActivity mainActivity = (ProductListActivity)adapter.activity;
			if(mainActivity!=null){
				mainActivity.onFilterSelected(adapter.filterType, adapter.bottomItems.get(position).url, "popular_desc",
						adapter.keyword, "1", "10", adapter.brand, adapter.category, adapter.function);
			}
		}
		StatTracker.trackEvent(adapter.activity, "搜索结果列表页",
				adapter.recommendTitle, adapter.bottomItems.get(position).url,"");
	}
}
