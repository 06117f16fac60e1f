/*
 * Opens the ad item it was built with when the attached view is clicked. It clears the activity's
 * page title and passes the item to handleJump with a tracking tag built from a fixed label and
 * TrackType.BOTTOM. It then hands the mobile base path plus "activity-info" to
 * AppSingleton.process.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;

class PayStatusTodayGroupListener implements View.OnClickListener{

	final PaySatatusActivity activity;
	final AdItem item;
	PayStatusTodayGroupListener(PaySatatusActivity activity,AdItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		activity.pageTitle="";
		activity.handleJump(item, StatTracker.buildTag("今日团购",TrackType.BOTTOM));
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"activity-info");
	}

}
