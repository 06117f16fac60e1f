package com.jm.android.jumei;

import android.view.View;

 final class HideCartBadgeTask implements Runnable {
	final JuMeiBaseActivity activity;

	HideCartBadgeTask(JuMeiBaseActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The badge is hidden and the count reset to zero.
	 */
	@Override
	public void run() {
		if (activity != null && activity.cartBadge != null) {
			activity.cartBadge.setVisibility(View.GONE);
			activity.updateCartCount(0);
		}
	}
}
