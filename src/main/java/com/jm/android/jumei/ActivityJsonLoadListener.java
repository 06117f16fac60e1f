/*
 * Receives JSON load results for MoreCardPageActivity and passes each outcome to handler24 as a
 * message code. The loaded callback is stored on the activity before code 225 is sent. On failure,
 * the error text goes into the static enterSourceName before code 226 or 444 is sent.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;

class ActivityJsonLoadListener implements OnJSONLoadListener {
	final MoreCardPageActivity activity;
	final String currentValue;

	ActivityJsonLoadListener(MoreCardPageActivity activity, String currentValue) {
		this.activity = activity;
		this.currentValue = currentValue;
	}

	public void onJSONLoaded(JsonCallback jsonCallback) {
		this.activity.listHandler = (ActivityListHandler) jsonCallback;
		Message obtainMessage = this.activity.handler24.obtainMessage();
		Bundle bundle = new Bundle();
		// The currentValue given at construction goes into the bundle so the handler knows which
		// value this load was for.
		bundle.putString("currentValue", this.currentValue);
		obtainMessage.what = 225;
		obtainMessage.setData(bundle);
		this.activity.handler24.sendMessage(obtainMessage);
	}

	public void onLoadError(String message) {
		// onLoadError and onLoadFailed differ only in the code they send: 226 here, 444 below.
		JuMeiBaseActivity.enterSourceName = message;
		this.activity.handler24.sendEmptyMessage(226);
	}

	public void onLoadFailed(String message) {
		JuMeiBaseActivity.enterSourceName = message;
		this.activity.handler24.sendEmptyMessage(444);
	}
}
