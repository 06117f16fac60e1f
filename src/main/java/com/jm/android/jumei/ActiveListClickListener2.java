/*
 * Click handler that shows or hides the filter panel of ActiveListActivity.
 */
package com.jm.android.jumei;

import android.view.View;

class ActiveListClickListener2 implements View.OnClickListener {
	final ActiveListActivity activity;

	ActiveListClickListener2(ActiveListActivity activeListActivity) {
		this.activity = activeListActivity;
	}

	public void onClick(View view) {
		// Clicks while isLoading is set are ignored, so the panel cannot change in the middle of a
		// load.
		if (!this.activity.isLoading) {
			this.activity.toggleFilterPanel();
		}
	}
}
