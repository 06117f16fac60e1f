/*
 * Turns a touch on the search box into navigation: on ACTION_DOWN it logs a StatTracker event and
 * opens ResultAllSearchActivity, consuming that event.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

class SearchTouchListener implements View.OnTouchListener {
	SearchTouchListener(SearchViewActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			StatTracker.trackEvent(activity.appContext, "搜索分类抽屉",
					"搜索抽屉搜索框点击量");
			Intent intent = new Intent(activity, ResultAllSearchActivity.class);
			activity.startActivity(intent);
			return true;
		} else {
			// Other actions return false, so a following move or up is left unconsumed here.
			return false;
		}
	}

	final SearchViewActivity activity;
}
