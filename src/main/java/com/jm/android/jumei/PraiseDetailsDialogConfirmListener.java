package com.jm.android.jumei;

import android.content.DialogInterface;

import com.jm.android.jumei.pojo.PromotionInfo;

class PraiseDetailsDialogConfirmListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsDialogConfirmListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String remark = this.activity.productInfo.getPhone();
        if (remark == null) {
            remark = "";
        }
        // Here pendingMode indexes allItems, not sellItems. A null remark is sent
        // as an empty string.
        this.activity.addToWishCart(((PromotionInfo) this.activity.allItems.get(this.activity.pendingMode)).getSku(), remark, 1);
    }
}
