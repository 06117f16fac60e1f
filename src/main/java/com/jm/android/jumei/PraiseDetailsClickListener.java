package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PraiseDetailsClickListener implements View.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsClickListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap the view reports as a quick click only shows the wait message, so the submit below
        // cannot run twice.
        if (v instanceof UnableQuickClickTextView) {
            if (((UnableQuickClickTextView) v).isQuickClick()) {
                this.activity.showMessage("正在提交，不要心急哟");
                return;
            }
        }
        // With no chosen promotion title, take the wish choice path. Otherwise send that title,
        // with a null remark passed as an empty string.
        if (!this.activity.singleItem || this.activity.selectedId == null) {
            this.activity.handleBuyType(1);
        } else {
            String remark = this.activity.productInfo.getPhone();
            if (remark == null) {
                remark = "";
            }
            this.activity.addToWishCart(this.activity.selectedId, remark, 1);
        }
    }
}
