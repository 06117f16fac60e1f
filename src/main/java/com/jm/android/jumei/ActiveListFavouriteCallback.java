package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.tools.TokenErrorHandler;

/**
 * Sends 444 on failure and 555 on success. resultMessage is copied from favouriteHandler before
 * each send.
 */
class ActiveListFavouriteCallback extends TokenErrorHandler {
    final ActiveListActivity activity;

    ActiveListFavouriteCallback(ActiveListActivity activelistactivity, Context context) {
        super(context);
        activity = activelistactivity;
    }

	@Override
	public void onFailure(JmException exception) {
		activity.resultMessage = activity.favouriteHandler.message;
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
	}

	@Override
	public void onSuccess(LoadResult result) {
		activity.resultMessage = activity.favouriteHandler.message;
        // A completed request whose success flag is false sends no message.
        if(activity.favouriteHandler.success)
            activity.handler.sendMessage(activity.handler.obtainMessage(555));
	}
	
	@Override
	public void showErrorDialog(JmException exception) {
		super.showErrorDialog(exception);
		activity.resultMessage = activity.favouriteHandler.message;
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
		
	}
}
