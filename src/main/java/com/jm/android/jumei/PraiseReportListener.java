/*
 * On dialog confirmation, adds the SKU of the validItems entry at selectedIndex to the wish list,
 * with the item id (null becomes "") and a count of 1.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

import com.jm.android.jumei.pojo.PromotionInfo;

class PraiseReportListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseReportListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int id) {
		String itemId;
		itemId = this.activity.productInfo.getItemId();
		if (itemId == null) {
			itemId = "";
		}
		// selectedIndex must be a valid validItems index; the choice listeners set it.
		this.activity.addToWishList(((PromotionInfo) this.activity.validItems
		        .get(this.activity.selectedIndex)).getSku(), itemId, 1);
	}
}
