package com.jm.android.jumei;

import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.tools.SaleCardHelper;

/**
 * When run, scrolls the horizontal list to the given position through SaleCardHelper, passing
 * discountHandler along.
 */
class HorizontalListPositionRunnable implements Runnable {
	final BrandDiscountNewActivity activity;
	final int position;
	final HorizontialListView view;

	HorizontalListPositionRunnable(BrandDiscountNewActivity activity, HorizontialListView view, int position) {
		this.activity = activity;
		this.view = view;
		this.position = position;
	}

	@Override
	public void run() {
		SaleCardHelper.scrollToPosition(this.activity, this.view, this.position, this.activity.discountHandler);
	}
}
