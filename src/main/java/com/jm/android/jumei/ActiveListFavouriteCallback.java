/*
 * Relays the outcome of a favourite request from TokenErrorHandler callbacks to
 * ActiveListActivity's uiHandler as message codes. Each callback first copies
 * favouriteHandler.message into activity.serverMessage, so the text is in place before the code is
 * posted.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.jumei.tools.TokenErrorHandler;

/**
 * Sends 444 on failure and 555 on success. serverMessage is copied from favouriteHandler before
 * each send.
 */
class ActiveListFavouriteCallback extends TokenErrorHandler {
    final ActiveListActivity activity;

    ActiveListFavouriteCallback(ActiveListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

	@Override
	public void onSuccess(JmException exception) {
		activity.serverMessage = activity.favouriteHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
	}

	@Override
	public void onLoadStarted(LoadResult result) {
		activity.serverMessage = activity.favouriteHandler.message;
        // Code 555 is posted only when favouriteHandler.success is set. Otherwise this callback
        // posts nothing at all.
        if(activity.favouriteHandler.success)
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(555));
	}
	
	@Override
	public void showErrorDialog(JmException exception) {
		// The base error handling runs before serverMessage is copied and 444 is posted.
		super.showErrorDialog(exception);
		activity.serverMessage = activity.favouriteHandler.message;
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
		
	}
}
