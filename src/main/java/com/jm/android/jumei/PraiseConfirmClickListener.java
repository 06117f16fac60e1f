/*
 * Handles the confirm button. A quick repeat tap shows a wait toast. When isSingleItem holds and
 * singleItemTitle is set, addToWishList runs with the item id (null becomes "") and 1. Otherwise
 * chooseItem(1) runs.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PraiseConfirmClickListener implements View.OnClickListener {
	final PraiseActivity activity;

	PraiseConfirmClickListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		// The quick-click check applies only to UnableQuickClickTextView instances; other views
		// skip it.
		if (v instanceof UnableQuickClickTextView
		        && ((UnableQuickClickTextView) v).isQuickClick()) {
			this.activity.showErrorToast("正在提交，不要心急哟");
			return;
		}
		if (this.activity.isSingleItem && this.activity.singleItemTitle != null) {
			String itemId = this.activity.productInfo.getItemId();
			if (itemId == null)
				itemId = "";
			this.activity.addToWishList(this.activity.singleItemTitle,
			        itemId, 1);
			return;
		} else {
			this.activity.chooseItem(1);
			return;
		}
	}
}
