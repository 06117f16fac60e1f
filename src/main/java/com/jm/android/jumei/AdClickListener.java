/*
 * Handles a tap on the start-up ad: opens SpecialTimeSaleActivity with the tapped AdItem, records
 * a click event, closes the launch screen and marks the ad as dismissed.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;

class AdClickListener implements OnClickListener {
	final JuMeiProject project;

	AdClickListener(JuMeiProject project) {
		this.project = project;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass( this.project, SpecialTimeSaleActivity.class);
		// The view's tag must hold an AdItem; a tag of any other type throws ClassCastException
		// here.
		intent.putExtra("ad", (AdItem) view.getTag());
		this.project.startActivity(intent);
		StatTracker.trackEvent( this.project, "启动页拦截广告位点击次数");
		this.project.finish();
		this.project.adsLayout.setClickable(false);
		this.project.adsSkipped = true;
		this.project.adsShown = false;
	}
}
