/*
 * Carries the result of a JSON list request back to BrandDiscountNewActivity's discountHandler.
 * The page value captured at construction travels with the success message, and the 337 branch of
 * BrandDiscountNewHandler compares it with the activity's currentTag. A result for a page that is
 * no longer current is therefore dropped.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.core.image.JsonCallback;

/**
 * Sends list load results to discountHandler: 337 when loaded, 338 on a load error and 336 on failure.
 */
class ActivityListLoadCallback implements OnJSONLoadListener {
	final BrandDiscountNewActivity activity;
	final String pageValue;

	ActivityListLoadCallback(BrandDiscountNewActivity activity, String pageValue) {
		this.activity = activity;
		this.pageValue = pageValue;
	}

	@Override
	public void onJSONLoaded(JsonCallback callback) {
		// The result is stored on the activity before the message is sent, because the 337 branch
		// does nothing while listHandler is null. The cast requires the callback to be an
		// ActivityListHandler.
		this.activity.listHandler = (ActivityListHandler) callback;
		Message message = this.activity.discountHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("currentValue", this.pageValue);
		message.what = 337;
		message.setData(bundle);
		this.activity.discountHandler.sendMessage(message);
	}

	@Override
	public void onLoadError(String errorMessage) {
		// The 338 branch only ends the pull-to-refresh, so this text is stored in the shared
		// static field but that branch does not show it.
		JuMeiBaseActivity.enterSourceName = errorMessage;
		this.activity.discountHandler.sendEmptyMessage(338);
	}

	@Override
	public void onLoadFailed(String errorMessage) {
		// The 336 branch shows enterSourceName as a message, so it must be set before the send.
		JuMeiBaseActivity.enterSourceName = errorMessage;
		this.activity.discountHandler.sendEmptyMessage(336);
	}
}
