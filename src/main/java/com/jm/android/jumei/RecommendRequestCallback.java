/*
 * Receives recommendation results for the product details screen. When loading starts, it stores
 * the first entry of the shared results list as the activity's recommendHandler and posts 14 if
 * that handler has items. Success does nothing, and errors only show the inherited dialog.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.handler.ProductRecommendHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;

import java.util.List;

class RecommendRequestCallback extends TokenErrorHandler {
    final  ProductDetailsActivity activity;
    final  List results;

    RecommendRequestCallback(ProductDetailsActivity productDetailsActivity, Context context, List results) {
        super(context);
        this.activity = productDetailsActivity;
        this.results = results;
    }

    @Override
    public void onSuccess(JmException result) {
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // An empty list leaves the previous recommendHandler in place, so the items check reads
        // whatever was set before.
        if (results.size() > 0) {
            activity.recommendHandler = (ProductRecommendHandler) results.get(0);
        }
        if (activity.recommendHandler.getItems() != null) {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(14));
        }
    }

    @Override
    public void showErrorDialog(JmException error) {
        super.showErrorDialog(error);
    }
}
