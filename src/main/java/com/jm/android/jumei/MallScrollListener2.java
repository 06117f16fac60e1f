/*
 * Scroll listener for the mall list in JuMeiMallNewActivity: it refreshes cardLayout when
 * scrolling stops, toggles the scroll-to-top button, and requests the next page when the last row
 * comes into view. canLoadMore works as a one-shot latch: it is cleared when a page request
 * starts, so further scroll events at the bottom request nothing while it stays false.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jm.android.jumei.widget.ItemUpdateListener;
import com.jm.android.net.LogManager;

class MallScrollListener2 implements OnScrollListener {
	final JuMeiMallNewActivity activity;

	MallScrollListener2(JuMeiMallNewActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE /* 0 */:
			this.activity.cardLayout
					.onItemUpdated((ItemUpdateListener) null);
			return;
		default:
			return;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The scroll-to-top button shows once the first row has scrolled off.
		if (firstVisibleItem >= 1) {
			this.activity.scrollTopLayout.setVisibility(View.VISIBLE);
		} else {
			this.activity.scrollTopLayout.setVisibility(View.GONE);
		}
		// The bottom is reached when first visible plus visible count equals the total; rows 15 to
		// 19 of 20 give 15 + 5 = 20.
		if ( firstVisibleItem + visibleItemCount == totalItemCount
			&& this.activity.canLoadMore) {
			try {
				// With currentPage "2" and totalPages "3", page "3" is requested; at "3" of "3"
				// the footer is removed instead. A non-numeric page string throws
				// NumberFormatException, which the catch below logs.
				if (Integer.parseInt(this.activity.currentPage) < Integer
						.parseInt(this.activity.totalPages)) {
					String pageNow = new StringBuilder(String.valueOf(Integer
							.parseInt(this.activity.currentPage) + 1))
							.toString();
					LogManager.getInstance().logTrace(
							"TAG",
							"pageNow ---fdfsdfsa----- "
								+ pageNow
								+ "-------"
								+ this.activity.currentPage
								+ "--->"
								+ this.activity.totalPages);
					if (this.activity.cardIds != null) {
						this.activity.loadPage(pageNow, null,
								this.activity.sortOrder,
								this.activity.cardIds, false, true);
					}
					// These flags are set even when cardIds is null and no page was requested.
					this.activity.isLoadingMore = true;
					this.activity.canLoadMore = false;
					return;
				}
				this.activity.pullDownView.mRemoveFootView();
			} catch (Exception e) {
				LogManager.getInstance().logTrace("JuMeiMallNewActivity",
						e.toString());
			}
		}
	}
}
