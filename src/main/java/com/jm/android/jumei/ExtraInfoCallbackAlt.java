/*
 * Works like ExtraInfoCallback but posts 9 when the favourite handler succeeds at load, and 30
 * from the success and error callbacks. None of its callbacks checks that the activity is still
 * alive.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ExtraInfoCallbackAlt extends TokenErrorHandler
    {

        ExtraInfoCallbackAlt(ProductDetailsActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JmException jmexception)
        {
            // enterSourceName is left untouched here and in showErrorDialog, so it keeps whatever
            // value an earlier callback set.
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(30));
        }

        @Override
        public void onLoadStarted(LoadResult loadresult)
        {
            JuMeiBaseActivity.enterSourceName = activity.favouriteHandler.message;
            if (activity.favouriteHandler.success)
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(9));
        }

        @Override
        public void showErrorDialog(JmException jmexception)
        {
            super.showErrorDialog(jmexception);
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(30));
        }

        final ProductDetailsActivity activity;

}
