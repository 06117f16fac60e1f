/*
 * Feeds the product-info load into the product detail activity and turns each callback into at
 * most one UI message. onLoadStarted is the only path that can post 1; onSuccess posts 4, and the
 * error path posts 3 after putting the exception message into the shared enterSourceName. All
 * three skip posting when the UI handler or activity is gone or the activity is finishing. The
 * error path still runs the base error dialog first.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.ProductInfoHandler2;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

import java.util.List;
import java.util.Map;

/**
 * Product-info callback: stores the handler and product, sets the page type, may load the like
 * state or refresh the cache, then posts 1 for usable data or 4 otherwise.
 */
class ProductInfoCallback extends TokenErrorHandler
    {

        /**
         * handlers is the parsed result list read at load start. text and params are kept only for
         * the cache refresh of SECOND_KILL products.
         */
        ProductInfoCallback(ProductDetailsActivity activity, Context context, List handlers, StringBuffer text, Map params)
        {
            super(context);
            this.activity = activity;
            this.handlers = handlers;
            this.text = text;
            this.params = params;
        }

        @Override
        public void onLoadStarted(LoadResult loadresult)
        {
            if (activity.uiHandler == null || activity.self == null || activity.self.isFinishing())
                return;
            // Only the first handler is used. An empty list keeps whatever productInfoHandler the
            // activity already had, and that handler is then checked below.
            if (handlers.size() > 0)
                activity.productInfoHandler = (ProductInfoHandler2)handlers.get(0);
            // The data is usable only with a handler, an empty message, an info holder, an info
            // object and a non-empty hash id; if any of these is missing, message 4 is posted.
            if (activity.productInfoHandler != null && TextUtils.isEmpty(activity.productInfoHandler.getMessage()) && activity.productInfoHandler.getInfoHolder() != null && activity.productInfoHandler.getInfoHolder().getInfo() != null && !TextUtils.isEmpty(activity.productInfoHandler.getInfoHolder().getInfo().getHashId()))
            {
                activity.product = activity.productInfoHandler.getInfoHolder().getInfo();
                // Import channels get requestType 1 and all others get 0.
                if (!activity.product.getChannelType().isGlobal())
                    activity.requestType = 0;
                else
                    activity.requestType = 1;
                List list = activity.getIntent().getExtras().getStringArrayList("type");
                if (list != null && list.size() > 0)
                {
                }
                // The like state loads only for plain products: not pop, luxury, lottery or promo,
                // not a combination and not sold out.
                if (!activity.product.getChannelType().containsPop() && !activity.product.getChannelType().isLuxury() && !activity.product.getChannelType().isLottery() && !activity.product.getChannelType().isPromo() && !activity.productInfoHandler.isCombination && !activity.product.getSaleInfo().isSoldOut())
                    activity.loadMobileWebview(activity.product.getItemId());
                // For SECOND_KILL products, the cached response for this request text and these
                // params is refreshed and pendingRefresh is cleared.
                if (activity.product.getChannelType() == ChannelType.SECOND_KILL)
                {
                    NetworkRequest.refreshCache(activity.self, ApiConfig.imageUrlDefault, text.toString(), params);
                    activity.pendingRefresh = false;
                }
                // Posted last, after the product, requestType and any refresh are set, so the UI
                // handler sees the final state.
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1));
            } else
            {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(4));
            }
        }

        @Override
        public void onSuccess(JmException jmexception)
        {
            if (activity.uiHandler != null && activity.self != null && !activity.self.isFinishing())
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(4));
        }

        @Override
        public void showErrorDialog(JmException jmexception)
        {
            super.showErrorDialog(jmexception);
            if (activity.uiHandler != null && activity.self != null && !activity.self.isFinishing())
            {
                JuMeiBaseActivity.enterSourceName = jmexception.getMessage();
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3));
            }
        }

        final Map params;
        final StringBuffer text;
        final List handlers;
        final ProductDetailsActivity activity;

}
