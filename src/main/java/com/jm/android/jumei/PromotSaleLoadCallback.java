/*
 * Picks up the promotion-sale handler after a load and posts message 13 to the product detail
 * activity only when that handler has a first promo sale. The success callback does nothing, and
 * the error callback only runs the base error dialog.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.PromotSaleHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

import java.util.List;

class PromotSaleLoadCallback extends TokenErrorHandler {

    PromotSaleLoadCallback(ProductDetailsActivity param1, Context param2, List param3) {
        super(param2);
        this.activity = param1;
        this.handlers = param3;
    }

    @Override
    public void onLoadStarted(LoadResult param1) {
        // An empty list keeps the activity's previous promoHandler, which is then queried.
        if (this.handlers.size() > 0) {
            this.activity.promoHandler = ((PromotSaleHandler) this.handlers.get(0));
        }

        if (this.activity.promoHandler.getFirstPromoSale() != null) {
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(13));
        }
    }

    @Override
    public void onSuccess(JmException param1) {
    }

    @Override
    public void showErrorDialog(JmException param1) {
        super.showErrorDialog(param1);
    }

    final List handlers;
    final ProductDetailsActivity activity;

}
