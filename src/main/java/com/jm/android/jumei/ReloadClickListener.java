package com.jm.android.jumei;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
	final ProductListActivity activity;

	ReloadClickListener(ProductListActivity paramProductListActivity)
	{
		activity = paramProductListActivity;
	}

	/**
	 * Opens or closes the filter panel, but not while a filter load runs.
	 */
	public void onClick(View paramView)
	{
		if (!activity.filterLoading)
			activity.toggleFilterPanel();
	}
}
