/*
 * Click handler that clears the hall filter on an ActiveListActivity and reloads the list from
 * page one, unless a load is already running.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.View.OnClickListener;

class ActiveListResetListener implements OnClickListener {
	final ActiveListActivity activity;

	ActiveListResetListener(ActiveListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Ignoring clicks while isLoading is set keeps a reset from starting a second request on
		// top of one in flight.
		if (!this.activity.isLoading) {
			this.activity.selectedHallCode = "";
			this.activity.selectedHallName = "";
			this.activity.currentPage = "1";
			this.activity.isLoadingMore = false;
			// Page goes back to "1" and isLoadingMore is cleared before the call, so the request
			// starts from the first page; the brand, category, effect, price and stock filters
			// keep their current values.
			this.activity.loadActiveList(
                     Boolean.valueOf(true), 
                     this.activity.activityLabel, 
                     this.activity.currentPage, 
                     this.activity.sortParam, 
                     this.activity.pageSize, 
                     this.activity.selectedHallCode, 
                     this.activity.selectedBrandCode, 
                     this.activity.selectedCategoryCode, 
                     this.activity.selectedEffectCode, 
                     this.activity.selectedPriceCode, 
                     false, 
                     this.activity.stockOnly, 
                     -1);
		}
	}
}
