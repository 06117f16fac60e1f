/*
 * Callbacks for list scroll events, with a separate notice when scrolling becomes idle.
 */
package com.jm.android.jumei.views;

import android.widget.AbsListView;

/**
 * List滚动回调
 */
public interface ListScrollListener {
	public void onScrollStateChanged(AbsListView view, int scrollState);

	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount);

	void onScrollIdle();
}
