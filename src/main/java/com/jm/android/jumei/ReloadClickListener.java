/*
 * Opens or closes the filter panel on click, ignoring clicks while a filter load is running.
 */
package com.jm.android.jumei;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
	final ProductListActivity activity;

	ReloadClickListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		if (!activity.filterLoading)
			activity.toggleFilterPanel();
	}
}
