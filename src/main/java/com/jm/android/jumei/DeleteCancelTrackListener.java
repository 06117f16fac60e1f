/*
 * Dialog callback that records one StatTracker event under the cart category and changes no cart
 * data.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class DeleteCancelTrackListener implements JuMeiDialog.OnClickListener {

    DeleteCancelTrackListener(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    @Override
    public void onClick() {
        StatTracker.trackEvent(this.activity, "购物车", "修改商品数操作", "操作结果", "取消删除商品");
    }
}
