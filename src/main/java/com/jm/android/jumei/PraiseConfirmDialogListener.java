/*
 * Confirm button for a sell-item choice. It copies the SKU of sellItems[pendingMode] into
 * productInfo, attaches a new CartItemRequest tagged with the source "praise_detail", and then
 * calls addBeToCart.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

import com.jm.android.jumei.stats.CartItemRequest;
import com.jm.android.jumei.pojo.PromotionInfo;

class PraiseConfirmDialogListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseConfirmDialogListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.productInfo.getStatInfo() == null) {
        }
        // pendingMode must be a valid index into sellItems; the item listener sets it
        // before confirm.
        this.activity.productInfo.setSku(((PromotionInfo) this.activity.sellItems.get(this.activity.pendingMode)).getSku());
        // A fresh request object is built on each confirm, so no earlier cart request is reused.
        CartItemRequest cartItemRequest = new CartItemRequest();
        cartItemRequest.source = "praise_detail";
        // The request is attached before addBeToCart, so productInfo already carries the source
        // tag when it is handed over.
        this.activity.productInfo.setCartRequest(cartItemRequest);
        this.activity.addBeToCart(this.activity.productInfo, 1);
    }
}
