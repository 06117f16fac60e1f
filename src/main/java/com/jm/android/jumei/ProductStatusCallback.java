/*
 * Handles the result of the wish request. Every callback first clears the activity's loading flag,
 * which BuyButtonClickListener checks before calling addToWishlist. It then posts 7 on a
 * successful load, 2 from onSuccess when the result flag is false, or 28 on error.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ProductStatusCallback extends TokenErrorHandler
    {

        ProductStatusCallback(ProductDetailsActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onLoadStarted(LoadResult loadresult)
        {
            // Cleared first on every path, so a later buy tap can send again even when no message
            // is posted.
            activity.loading = false;
            JuMeiBaseActivity.enterSourceName = activity.wishHandler.message;
            if (activity.wishHandler.resultFlag)
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(7));
        }

        @Override
        public void onSuccess(JmException jmexception)
        {
            activity.loading = false;
            JuMeiBaseActivity.enterSourceName = activity.wishHandler.message;
            if (!activity.wishHandler.resultFlag)
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2));
        }

        @Override
        public void showErrorDialog(JmException jmexception)
        {
            activity.loading = false;
            // No base error dialog runs here. The exception's own error message is stored in
            // enterSourceName instead of the handler's message.
            JuMeiBaseActivity.enterSourceName = jmexception.getErrorMessage();
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(28));
        }

        final ProductDetailsActivity activity;

}
