package com.jm.android.jumei;

class PraisePageLoader implements Runnable {
	final PraiseActivity activity;

	PraisePageLoader(PraiseActivity praiseActivity) {
		activity = praiseActivity;
	}

	public void run() {
		// Ends with the no-more toast instead of loading if there is no handler, no rows, zero total
		// pages, or the current page is already the last.
		if ((this.activity.praiseHandler == null)
				|| (this.activity.praiseRows == null)
				|| (this.activity.praiseRows.size() == 0)
				|| ("0".equals(this.activity.praiseHandler.totalPages))
				|| (this.activity.currentPage.equals(this.activity.praiseHandler.totalPages))) {
			this.activity.onNoMorePraise();
			return;
		}

		try {
			if (Integer.parseInt(this.activity.currentPage) < Integer
					.parseInt(this.activity.praiseHandler.totalPages)) {
				// page is a decimal string, so "2" becomes "3". A non-numeric page or total is
				// swallowed by the catch.
				this.activity.currentPage = ""
						+ (1 + Integer.parseInt(this.activity.currentPage));
				this.activity.loadPraiseData();
			} else {
				this.activity.onNoMorePraise();
			}
		} catch (Exception e) {
			// do nothing
		}
	}
}
