/*
 * Reports the subscribe request to the product detail activity. Each callback copies the subscribe
 * handler's message into the shared enterSourceName, then posts 31 at load start or 27 on success
 * or error.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ServerMessageCallback extends TokenErrorHandler
    {

        ServerMessageCallback(ProductDetailsActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JmException jmexception)
        {
            JuMeiBaseActivity.enterSourceName = activity.subscribeHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(27));
        }

        @Override
        public void onLoadStarted(LoadResult loadresult)
        {
            JuMeiBaseActivity.enterSourceName = activity.subscribeHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(31));
        }

        @Override
        public void showErrorDialog(JmException jmexception)
        {
            // This override skips the base error dialog, so the error reaches the activity only
            // through message 27, and it does not check that the activity is still alive.
            JuMeiBaseActivity.enterSourceName = activity.subscribeHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(27));
        }

        final ProductDetailsActivity activity;

}
