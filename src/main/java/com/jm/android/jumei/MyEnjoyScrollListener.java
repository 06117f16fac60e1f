/*
 * Scroll listener that loads more brand items when the last brand row becomes visible.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

class MyEnjoyScrollListener implements AbsListView.OnScrollListener {
	final MyEnjoyActivity activity;

	MyEnjoyScrollListener(MyEnjoyActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.brandItems != null && firstVisibleItem + visibleItemCount == totalItemCount
				&& this.activity.brandDataReady && this.activity.dataLoaded) {
			// The flags are changed before paging, so later scroll events skip this block until
			// brandDataReady is set again, even when no page loads.
			this.activity.loadingMore = true;
			this.activity.brandDataReady = false;
			try {
				// pageFlag is read as the page count. With pageFlag "3" and brandPage 1, brandPage
				// becomes 2 and page 2 loads. A brandPage of 0 only moves to 1 and loads nothing,
				// and a non-numeric pageFlag is caught with nothing loaded.
				if (Integer.parseInt(this.activity.pageFlag) > this.activity.brandPage) {
					this.activity.brandPage++;
					if (this.activity.brandPage > 1) {
						this.activity.loadBrandPage(
								this.activity.brandPage,
								this.activity.productPageSize);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
}
