/*
 * Scroll callback that loads the next desire page when the list reaches its end, and sets the list
 * adapter again when scrolling goes idle.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.jumei.views.ListScrollListener;

class MyEnjoyScrollCallback implements ListScrollListener {
	final MyEnjoyActivity activity;

	MyEnjoyScrollCallback(MyEnjoyActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.desireItems != null) {
			// desireSelectIndex is set on every scroll event to two more than the visible count,
			// for example 7 with 5 rows visible.
			this.activity.desireSelectIndex = visibleItemCount + 2;
			// The page loads when the last row is visible (first 10 + 5 visible == 15 total) and
			// both ready flags are set. Clearing the flags right after stops later scroll events
			// from loading again until they are set back.
			if (firstVisibleItem + visibleItemCount == totalItemCount && this.activity.desireDataReady
					&& this.activity.dataLoaded) {
				this.activity.loadDesirePage(
						this.activity.desirePage);
				this.activity.dataLoaded = false;
				this.activity.loadingMore = true;
				this.activity.desireDataReady = false;
			}
		}
	}

	public void onScrollIdle() {
		this.activity.listView.setAdapter(this.activity.desireAdapter);
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
}
