package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

/**
 * Each callback copies the addWishHandler code and message into the activity, then posts a message:
 * 333 on success, 7 on load start, 555 on error.
 */
class PraiseOrderCallback extends TokenErrorHandler {
	final PraiseActivity activity;

	PraiseOrderCallback(PraiseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
    public void onSuccess(JmException result) {
		// addWishHandler must be non-null whenever any callback fires.
		activity.lastSourceName = activity.addWishHandler.code;
		activity.enterSourceName = activity.addWishHandler.message;
		activity.handler.sendMessage(activity.handler.obtainMessage(333));
	}

	@Override
    public void onLoadStarted(LoadResult result) {
		activity.lastSourceName = activity.addWishHandler.code;
		activity.enterSourceName = activity.addWishHandler.message;
		activity.handler.sendMessage(activity.handler.obtainMessage(7));

	}

	@Override
    public void showErrorDialog(JmException result) {
		activity.lastSourceName = activity.addWishHandler.code;
		activity.enterSourceName = activity.addWishHandler.message;
		activity.handler.sendMessage(activity.handler.obtainMessage(555));
	}
}
