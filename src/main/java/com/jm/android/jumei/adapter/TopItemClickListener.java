/*
 * Handles a tap in the top recommendation grid, shown at row 0 of the product list. The tapped
 * entry in the adapter's topItems, which getItemViewType fills when row 0 is typed, sets the
 * adapter's brand, category or function field according to its code. The hosting
 * ProductListActivity is then asked to reload, and an event is logged through StatTracker with
 * recommendTitle.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.ProductListActivity;
import com.jm.android.jumei.stats.StatTracker;

class TopItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListAdapter adapter;

	TopItemClickListener(ProductListAdapter productListAdapter){
		adapter = productListAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(adapter.topItems.get(position).code.equals("function")){
			adapter.function = adapter.topItems.get(position).title;
			adapter.filterType = "function";
		}else if(adapter.topItems.get(position).code.equals("category")){
			adapter.category = adapter.topItems.get(position).title;
			adapter.filterType = "category";
		}else if(adapter.topItems.get(position).code.equals("brand")){
			adapter.brand = adapter.topItems.get(position).title;
			adapter.filterType = "brand";
		}
		if(adapter.activity instanceof ProductListActivity){
			ProductListActivity mainActivity = (ProductListActivity)adapter.activity;
			if(mainActivity!=null){
				// All three filter fields are sent, so a pick in one field keeps the earlier
				// values of the other two; "popular_desc", "1" and "10" are fixed.
				mainActivity.onFilterSelected(adapter.filterType, adapter.topItems.get(position).url, "popular_desc",
						adapter.keyword, "1", "10", adapter.brand, adapter.category, adapter.function);
			}
		}
		StatTracker.trackEvent(adapter.activity, "搜索结果列表页",
				adapter.recommendTitle, adapter.topItems.get(position).url,"");

	}
}
