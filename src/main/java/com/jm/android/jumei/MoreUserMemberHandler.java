/*
 * Handles the result codes that AccountInfoLoadTask posts for MoreUserMemberActivity.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.tencent.smtt.sdk.WebView;

class MoreUserMemberHandler extends Handler {
	final MoreUserMemberActivity activity;

	MoreUserMemberHandler(MoreUserMemberActivity moreUserMemberActivity) {
		this.activity = moreUserMemberActivity;
	}

	public void handleMessage(Message message) {
		// Progress is hidden for every message, including codes not handled below.
		this.activity.hideProgress();
		switch (message.what) {
		case 444:
			// Code 444 shows the error text the task stored in enterSourceName.
			this.activity
					.showMessage(JuMeiBaseActivity.enterSourceName);
			return;
		case 222:
			// Code 222 refreshes the view, then renders the activity's rules string as UTF-8 HTML,
			// with a null base URL, in the description web view.
			this.activity.updateView();
			this.activity.descriptionWebView = (WebView) this.activity
					.findViewById(ViewIds.more_user_member_descriptionwebView);
			this.activity.descriptionWebView.getSettings()
					.setDefaultTextEncodingName("UTF-8");
			this.activity.descriptionWebView.loadDataWithBaseURL(null,
					this.activity.rules, "text/html", "UTF-8", "");
			return;
		default:
			return;
		}
	}
}
