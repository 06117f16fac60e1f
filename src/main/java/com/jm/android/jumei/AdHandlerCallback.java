/*
 * Reports the outcome of an ad load to the product detail activity. It stores the loaded ad
 * handler on the activity and posts one message to the activity's UI handler: 11 when the
 * handler's result is 1, otherwise 10. The success and error callbacks always post 10.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class AdHandlerCallback extends TokenErrorHandler {

    AdHandlerCallback(ProductDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // The load key is cast to the ad handler. A null key leaves adHandler null and takes the
        // 10 branch.
        this.activity.adHandler = ((JMAdHandler) result.key);
        if ((this.activity.adHandler != null) && (1 == this.activity.adHandler.result)) {
            this.activity.uiHandler.sendEmptyMessage(11);
        } else {
            this.activity.uiHandler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onSuccess(JmException jmexception) {
        this.activity.uiHandler.sendEmptyMessage(10);
    }

    @Override
    public void showErrorDialog(JmException exception) {
        super.showErrorDialog(exception);
        this.activity.uiHandler.sendEmptyMessage(10);
    }


    final ProductDetailsActivity activity;
}
