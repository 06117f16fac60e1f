/*
 * Click tag for a promotion row, keeping the SkuItem for PromotionListView.onClick and the type
 * code chosen by createTag.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.pojo.SkuItem;

class PromotionTag {
	final PromotionListView parent;

	private int type;

	private SkuItem promotion;

	public PromotionTag(PromotionListView parent, SkuItem item) {
		this.parent = parent;
		promotion = item;
	}

	public SkuItem getPromotion() {
		return promotion;
	}

	public void setType(int type) {
		this.type = type;
	}
}
