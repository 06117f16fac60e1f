/*
 * Turns the outcome of a detail request into message codes on the activity's uiHandler. Success
 * posts 17, and so does an error once the inherited dialog has been shown. Load start posts 15
 * only when likeCheckHandler already holds data.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

class DetailRequestCallback extends TokenErrorHandler {
    final  ProductDetailsActivity activity;

    DetailRequestCallback(ProductDetailsActivity productDetailsActivity, Context context) {
        super(context);
        activity = productDetailsActivity;
    }

    @Override
    public void onSuccess(JmException result) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(17));
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // With no data in likeCheckHandler, nothing is posted when loading starts.
        if (activity.likeCheckHandler.getResult().getData() != null) {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(15));
        }
    }

    @Override
    public void showErrorDialog(JmException error) {
        super.showErrorDialog(error);
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(17));
    }
}
