/*
 * Handles the praise button. A quick repeat tap only shows a wait toast. A single item with a
 * title goes straight to the wish list with its item id, or "" if that is null, and a count of 1.
 * Any other case calls chooseItem(1).
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PraiseButtonClickListener implements View.OnClickListener {

	final PraiseActivity activity;

	PraiseButtonClickListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		// Only UnableQuickClickTextView views are checked; any other view always goes on to the
		// add path.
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
