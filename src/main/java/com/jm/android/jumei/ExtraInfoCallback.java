/*
 * Relays the result of a favourite-handler request to the product detail activity. Each callback
 * first copies the handler's message into the shared static enterSourceName, then may post a UI
 * message: 8 on a successful load, and 29 from the success or error callbacks.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ExtraInfoCallback extends TokenErrorHandler
    {

        ExtraInfoCallback(ProductDetailsActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onLoadStarted(LoadResult loadresult)
        {
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            // When the handler reports no success, nothing is posted, unlike the other two paths.
            if (activity.favouriteHandler.success)
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(8));
        }

        @Override
        public void onSuccess(JmException jmexception)
        {
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            // Unlike onLoadStarted, these paths post only while the UI handler and activity exist
            // and the activity is not finishing.
            if (activity.uiHandler != null && activity.self != null && !activity.self.isFinishing())
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(29));
        }

        @Override
        public void showErrorDialog(JmException jmexception)
        {
            super.showErrorDialog(jmexception);
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            if (activity.uiHandler != null && activity.self != null && !activity.self.isFinishing())
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(29));
        }

        final ProductDetailsActivity activity;

}
