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
        String remark = this.activity.praiseInfo.getRemark();
        if (remark == null) {
            remark = "";
        }
        // Here selectedIndex indexes promotionList, not cartPromotionList. A null remark is sent
        // as an empty string.
        PraiseDetailsActivity.access$2100(this.activity, ((PromotionInfo) this.activity.promotionList.get(this.activity.selectedIndex)).getTitle(), remark, 1);
    }
}
