/*
 * Callback for an add-to-favourites request that reports each outcome to MyEnjoyActivity's
 * uiHandler. Each method first copies the AddMyFavouriteHandler's message into the static
 * enterSourceName, or lets the base class show its error dialog, and then posts a code.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;

class FavouriteAddCallbackAltCode extends TokenErrorHandler {
	final AddMyFavouriteHandler handler;
	final MyEnjoyActivity activity;

	FavouriteAddCallbackAltCode(MyEnjoyActivity activity, Context context,
			AddMyFavouriteHandler addMyFavouriteHandler) {
		super(context);
		this.activity = activity;
		this.handler = addMyFavouriteHandler;
	}

	public void onLoadStarted(LoadResult loadResult) {
		JuMeiBaseActivity.enterSourceName = this.handler.message;
		// Code 668 is posted only when the reply code is "0"; putting the constant first in equals
		// also covers a null code.
		if ("0".equals(this.handler.code))
			this.activity.uiHandler.sendMessage(this.activity.uiHandler
					.obtainMessage(668));
	}

	public void onSuccess(JmException jmException) {
		JuMeiBaseActivity.enterSourceName = this.handler.message;
		this.activity.uiHandler.sendMessage(this.activity.uiHandler
				.obtainMessage(333));
	}

	public void showErrorDialog(JmException jmException) {
		// The base dialog is shown first, then code 444 tells the activity that the request
		// failed.
		super.showErrorDialog(jmException);
		this.activity.uiHandler.sendMessage(this.activity.uiHandler
				.obtainMessage(444));
	}
}
