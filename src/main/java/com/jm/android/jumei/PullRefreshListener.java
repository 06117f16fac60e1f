/*
 * On pull-down, reloads page 1 with the current sort, search word and filters in mode 0, so the
 * handler opens no second-level list. The refresh indicator clears when the handler receives any
 * message.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView;

/**
 * 下拉刷新的监听器
 */
class PullRefreshListener implements PullDownView.OnRefreshListener
{
	final ProductListActivity activity;

	PullRefreshListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public void onRefresh()
	{
		activity.resetList = false;
		activity.loadProducts(Boolean.valueOf(true),activity.sortType, activity.searchWord, "1", activity.pageSize, activity.brandId, activity.categoryId, activity.functionId, activity.priceId, 0);
	}
}
