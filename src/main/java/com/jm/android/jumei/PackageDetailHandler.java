/*
 * Turns the codes posted by OrderDetailLoadTask into UI on the package detail screen. Progress is
 * hidden for every message, even after the activity is destroyed, but the rest runs only while
 * destroyed is false.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class PackageDetailHandler extends Handler {
	final PackageDetailActivity activity;

	PackageDetailHandler(PackageDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		this.activity.hideProgress();
		if (!this.activity.destroyed)
			switch (msg.what) {
			default:
				break;
			case 222:
				// A success status with null data shows a fixed flagged message instead of the
				// detail view.
				if (this.activity.orderDetailHandler.data == null)
					this.activity.showFlaggedMessage("该账号下没有此包裹", true);
				else
					this.activity.showOrderDetail();

				break;
			case 444:
				this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				break;
			case 333:
				if ((JuMeiBaseActivity.enterSourceName != null)
						&& (!"".equals(JuMeiBaseActivity.enterSourceName)))
					this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				else
					this.activity.showMessage("获取数据失败");
				break;
			}
	}
}
