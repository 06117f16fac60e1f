package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PraiseDetailsRefreshClickListener implements View.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsRefreshClickListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same quick-click guard as the submit listeners. A flagged tap only shows the
        // wait message and skips openSubSet().
        if (v instanceof UnableQuickClickTextView) {
            if (((UnableQuickClickTextView) v).isQuickClick()) {
                this.activity.showMessage("正在提交，不要心急哟");
                return;
            }
        }
        this.activity.openSubSet();
    }
}
