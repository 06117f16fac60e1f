/*
 * Handles the text link on the launch screen: marks the start-up ad as skipped, opens
 * SpecialTimeSaleActivity without an ad extra, logs a click event and closes the launch screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jm.android.jumei.stats.StatTracker;

class HomeLinkClickListener implements OnClickListener {
	final JuMeiProject project;

	HomeLinkClickListener(JuMeiProject project) {
		this.project = project;
	}

	public void onClick(View view) {
		this.project.adsShown = false;
		this.project.adsSkipped = true;
		Intent intent = new Intent();
		intent.setClass( this.project, SpecialTimeSaleActivity.class);
		this.project.startActivity(intent);
		StatTracker.trackEvent( this.project, "启动页进入首页文字链接点击次数");
		this.project.finish();
	}
}
