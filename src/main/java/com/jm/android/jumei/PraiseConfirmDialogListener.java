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
        if (this.activity.praiseInfo.getCartItemRequest() == null) {
        }
        // selectedIndex must be a valid index into cartPromotionList; the item listener sets it
        // before confirm.
        this.activity.praiseInfo.setPromotionTitle(((PromotionInfo) this.activity.cartPromotionList.get(this.activity.selectedIndex)).getTitle());
        // Each confirm replaces any earlier request with a new one tagged "praise_detail" before
        // addToCart runs.
        CartItemRequest cartItemRequest = new CartItemRequest();
        cartItemRequest.source = "praise_detail";
        this.activity.praiseInfo.setCartItemRequest(cartItemRequest);
        this.activity.addToCart(this.activity.praiseInfo, 1);
    }
}
