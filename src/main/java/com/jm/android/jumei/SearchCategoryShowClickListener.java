package com.jm.android.jumei;

import android.view.View;

class SearchCategoryShowClickListener implements View.OnClickListener {
	SearchCategoryShowClickListener(SearchViewActivity ctx) {
		activity = ctx;
	}

	/**
	 * Shows the category progress bar, then delegates to reloadInitData.
	 */
	public void onClick(View v) {
		activity.categoryProgress.setVisibility(View.VISIBLE);
		activity.reloadInitData();
	}

	final SearchViewActivity activity;
}
