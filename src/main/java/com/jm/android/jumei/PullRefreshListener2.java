/*
 * On pull-to-refresh, reloads page "1" of the activity's current pageType through loadData, with
 * both boolean flags false.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView;

class PullRefreshListener2 implements PullDownView.OnRefreshListener {
	PullRefreshListener2(SearchPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onRefresh() {
		adapter.activity.loadData("1", adapter.activity.pageType, false, false);
	}
	
	final SearchPagerAdapter adapter;
}
