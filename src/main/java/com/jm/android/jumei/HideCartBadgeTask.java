package com.jm.android.jumei;

 final class HideCartBadgeTask implements Runnable {
	final JuMeiBaseActivity activity;

	HideCartBadgeTask(JuMeiBaseActivity jumeibaseactivity) {
		super();
		activity = jumeibaseactivity;
	}

	/**
	 * 8 is View.GONE. The badge is hidden and the count reset to zero.
	 */
	@Override
	public void run() {
		if (activity != null && activity.cartBadge != null) {
			activity.cartBadge.setVisibility(8);
			activity.updateCartCount(0);
		}
	}
}
