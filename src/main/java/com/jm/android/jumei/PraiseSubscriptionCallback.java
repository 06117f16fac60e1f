/*
 * Callbacks for a subscription request. Each one copies subscribeHandler's code and message into
 * lastSourceName and enterSourceName, then posts a message to the activity's handler. The codes
 * are 444 on success, 8 on load start and 555 on error. PraiseActivityHandler then shows 444 as a
 * dialog, 8 as the subscription result, and uses 555 for redirects.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class PraiseSubscriptionCallback extends TokenErrorHandler {
	final PraiseActivity activity;

	PraiseSubscriptionCallback(PraiseActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
    public void onSuccess(JmException result) {
		// subscribeHandler must be non-null whenever any callback fires.
		this.activity.lastSourceName = this.activity.subscribeHandler.code;
		// Both fields are written before sendMessage, so they are already set when the handler
		// runs.
		this.activity.enterSourceName = this.activity.subscribeHandler.message;
		this.activity.handler.sendMessage(this.activity.handler
		        .obtainMessage(444));
	}

	@Override
    public void onLoadStarted(LoadResult result) {
		this.activity.lastSourceName = this.activity.subscribeHandler.code;
		this.activity.enterSourceName = this.activity.subscribeHandler.message;
		// Code 8 makes the handler check subscribeHandler.success to choose between a dialog and a
		// plain message.
		this.activity.handler.sendMessage(this.activity.handler
		        .obtainMessage(8));
	}

	@Override
    public void showErrorDialog(JmException result) {
		this.activity.lastSourceName = this.activity.subscribeHandler.code;
		this.activity.enterSourceName = this.activity.subscribeHandler.message;
		// Code 555 makes the handler check lastSourceName for "40000" and the subscribe code for
		// "31500".
		this.activity.handler.sendMessage(this.activity.handler
		        .obtainMessage(555));
	}
}
