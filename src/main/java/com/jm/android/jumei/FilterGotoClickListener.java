/*
 * On click, builds an explicit Intent for SpecialTimeSaleActivity and starts it from the activity
 * held by the given SearchPagerAdapter.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class FilterGotoClickListener implements View.OnClickListener {

	FilterGotoClickListener(SearchPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, SpecialTimeSaleActivity.class);
        adapter.activity.startActivity(intent);
	}
	
	final SearchPagerAdapter adapter;
}
