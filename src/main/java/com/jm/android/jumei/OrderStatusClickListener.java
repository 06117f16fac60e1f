/*
 * Handles a click on one ad item. It clears pageTitle and builds a tracking tag from a fixed label
 * and TrackType.BOTTOM. It then hands the item and tag to handleJump and passes the activity-info
 * path under ApiConfig.jmMobilePath to AppSingleton.process.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;

class OrderStatusClickListener implements View.OnClickListener {
	final PROrderStatusActivity activity;
	final AdItem item;

	OrderStatusClickListener(PROrderStatusActivity activity,
			AdItem item) {
		this.activity = activity;
		this.item = item;
	}

	public void onClick(View view) {
		this.activity.pageTitle = "";
		String id = StatTracker.buildTag("今日团购",
				TrackType.BOTTOM);
		activity.handleJump(item, id);
		AppSingleton.getInstance().process(
				ApiConfig.jmMobilePath + "activity-info");
	}
}
