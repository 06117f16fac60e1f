package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.core.image.JsonCallback;

/**
 * Routes list load results to handler4: 337 on success, 338 on load error and 336 on failure.
 */
class ActivityListLoadListener2 implements OnJSONLoadListener {
	final BrandDiscountNewActivity activity;
	final String pageValue;

	ActivityListLoadListener2(BrandDiscountNewActivity activity, String pageValue) {
		this.activity = activity;
		this.pageValue = pageValue;
	}

	@Override
	public void onJSONLoaded(JsonCallback callback) {
		// listHandler is set before 337 is posted, so the handler sees it. pageValue lets the
		// handler ignore results for a tab that is no longer current.
		this.activity.listHandler = (ActivityListHandler) callback;
		Message message = this.activity.handler4.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("currentValue", this.pageValue);
		message.what = 337;
		message.setData(bundle);
		this.activity.handler4.sendMessage(message);
	}

	@Override
	public void onLoadError(String errorMessage) {
		// The static enterSourceName carries the message to the handler.
		JuMeiBaseActivity.enterSourceName = errorMessage;
		this.activity.handler4.sendEmptyMessage(338);
	}

	@Override
	public void onLoadFailed(String errorMessage) {
		JuMeiBaseActivity.enterSourceName = errorMessage;
		this.activity.handler4.sendEmptyMessage(336);
	}
}
