package com.jm.android.jumei;

import android.content.DialogInterface;

import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.stats.CartItemRequest;

class PraiseSelectConfirmListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseSelectConfirmListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int id) {
		if (this.activity.productInfo.getStatInfo() == null)
			;
		// selectedIndex must be a valid stockItems index. The chosen option's id becomes the
		// selected SKU.
		this.activity.productInfo
		        .setSku(((PromotionInfo) this.activity.stockItems
		                .get(this.activity.selectedIndex)).getSku());
		CartItemRequest requet = new CartItemRequest();
		// The cart request is tagged praise_list before addBeToCart.
		requet.type = "praise_list";
		this.activity.productInfo.setShareInfo(requet);
		this.activity.addBeToCart(this.activity.productInfo, 1);
	}
}
