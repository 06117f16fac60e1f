package com.jm.android.jumei;

import android.content.DialogInterface;

import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.stats.CartItemRequest;

class PraiseSelectConfirmListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseSelectConfirmListener(PraiseActivity praiseactivity) {
		this.activity = praiseactivity;
	}

	@Override
    public void onClick(DialogInterface dialog, int id) {
		if (this.activity.product.getSkuInfo() == null)
			;
		// selectedIndex must be a valid timeOptions index. The chosen option's id becomes the
		// selected SKU.
		this.activity.product
		        .setSelectedSku(((PromotionInfo) this.activity.timeOptions
		                .get(this.activity.selectedIndex)).getId());
		CartItemRequest requet = new CartItemRequest();
		// The cart request is tagged praise_list before addToCart.
		requet.type = "praise_list";
		this.activity.product.setCartItemRequest(requet);
		this.activity.addToCart(this.activity.product, 1);
	}
}
