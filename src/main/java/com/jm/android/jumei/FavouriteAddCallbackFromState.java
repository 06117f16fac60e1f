/*
 * Works like the other favourite-add callbacks, but reads the reply from the activity's own
 * wishHandler instead of from a handler passed in.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.tools.TokenErrorHandler;

class FavouriteAddCallbackFromState extends TokenErrorHandler {
	final MyEnjoyActivity activity;

	FavouriteAddCallbackFromState(MyEnjoyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onLoadStarted(LoadResult loadResult) {
		JuMeiBaseActivity.enterSourceName = this.activity.wishHandler.message;
		// Code 667 is sent only when the reply code is "0"; a null code sends nothing.
		if ("0".equals(this.activity.wishHandler.code))
			this.activity.uiHandler.sendMessage(this.activity.uiHandler
					.obtainMessage(667));
	}

	public void onSuccess(JmException jmException) {
		JuMeiBaseActivity.enterSourceName = this.activity.wishHandler.message;
		this.activity.uiHandler.sendMessage(this.activity.uiHandler
				.obtainMessage(333));
	}

	/**
	 * This override does not call the base showErrorDialog; it only copies the message and posts
	 * 444.
	 */
	public void showErrorDialog(JmException jmException) {
		JuMeiBaseActivity.enterSourceName = this.activity.wishHandler.message;
		this.activity.uiHandler.sendMessage(this.activity.uiHandler
				.obtainMessage(444));
	}
}
