package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PraiseDetailsSubmitClickListener implements View.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsSubmitClickListener(PraiseDetailsActivity activity) {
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
        // With no chosen promotion title, take the access$2600 path. Otherwise send that title,
        // with a null remark passed as an empty string.
        if (!this.activity.promotionSelected || this.activity.promotionTitle == null) {
            PraiseDetailsActivity.access$2600(this.activity, 1);
            return;
        }
        String remark = this.activity.praiseInfo.getRemark();
        if (remark == null) {
            remark = "";
        }
        PraiseDetailsActivity.access$2100(this.activity, this.activity.promotionTitle, remark, 1);
    }
}
