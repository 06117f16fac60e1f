/*
 * Gives the pull-down list in BrandDiscountDetailSpringActivity an item click listener that does
 * nothing, so row taps have no effect through it.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;

/**
 * 下拉刷新adapter的点击事件
 */
class NoOpPullDownItemClickListener implements PullDownView.OnItemClickListener {
	final BrandDiscountDetailSpringActivity activity;

	NoOpPullDownItemClickListener(BrandDiscountDetailSpringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
