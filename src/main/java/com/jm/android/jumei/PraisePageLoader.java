package com.jm.android.jumei;

class PraisePageLoader implements Runnable {
	final PraiseActivity activity;

	PraisePageLoader(PraiseActivity praiseActivity) {
		activity = praiseActivity;
	}

	public void run() {
		// Shows the upgrade dialog instead of loading if there is no handler, no rows, zero total
		// pages, or the current page is already the last.
		if ((this.activity.praiseHandler == null)
				|| (this.activity.rows == null)
				|| (this.activity.rows.size() == 0)
				|| ("0".equals(this.activity.praiseHandler.totalPages))
				|| (this.activity.page.equals(this.activity.praiseHandler.totalPages))) {
			this.activity.showRemindUpgradeDialog();
			return;
		}

		try {
			if (Integer.parseInt(this.activity.page) < Integer
					.parseInt(this.activity.praiseHandler.totalPages)) {
				// page is a decimal string, so "2" becomes "3". A non-numeric page or total is
				// swallowed by the catch.
				this.activity.page = ""
						+ (1 + Integer.parseInt(this.activity.page));
				this.activity.onPayCancel();
			} else {
				this.activity.showRemindUpgradeDialog();
			}
		} catch (Exception e) {
			// do nothing
		}
	}
}
