/*
 * Callback for an add-to-favourites request. It stores the AddMyFavouriteHandler's message in
 * enterSourceName and posts a result code to MyEnjoyActivity's uiHandler. It differs from
 * FavouriteAddCallbackAltCode only in posting 666 instead of 668 when loading starts.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;

class FavouriteAddCallbackWithHandler extends TokenErrorHandler {
	final AddMyFavouriteHandler handler;
	final MyEnjoyActivity activity;

	FavouriteAddCallbackWithHandler(MyEnjoyActivity activity, Context context,
			AddMyFavouriteHandler addMyFavouriteHandler) {
		super(context);
		this.activity = activity;
		this.handler = addMyFavouriteHandler;
	}

	public void onLoadStarted(LoadResult loadResult) {
		JuMeiBaseActivity.enterSourceName = this.handler.message;
		// Only a reply code of "0" posts 666; any other code, or null, posts nothing here.
		if ("0".equals(this.handler.code))
			this.activity.uiHandler.sendMessage(this.activity.uiHandler
					.obtainMessage(666));
	}

	/**
	 * onSuccess always posts 333, whatever the reply code.
	 */
	public void onSuccess(JmException jmException) {
		JuMeiBaseActivity.enterSourceName = this.handler.message;
		this.activity.uiHandler.sendMessage(this.activity.uiHandler
				.obtainMessage(333));
	}

	public void showErrorDialog(JmException jmException) {
		super.showErrorDialog(jmException);
		this.activity.uiHandler.sendMessage(this.activity.uiHandler
				.obtainMessage(444));
	}
}
