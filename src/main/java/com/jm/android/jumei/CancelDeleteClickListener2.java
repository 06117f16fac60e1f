/*
 * Dialog button listener that only records a tracking event when the user cancels deleting a cart
 * product, leaving the cart unchanged.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class CancelDeleteClickListener2 implements JuMeiDialog.OnClickListener {
    final ShopCarPreSellActivity activity;

    CancelDeleteClickListener2(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(activity, "购物车", "修改商品数操作",
                "操作结果", "取消删除商品");
    }
}
