package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

import com.jm.android.jumei.pojo.PromotionInfo;

class CartOptionClickListener implements View.OnClickListener {
    final ShopCarActivity activity;
    final Dialog dialog;
    CartOptionClickListener(ShopCarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
        // The clicked view's tag must hold a PromotionInfo; its title is copied into the shared
        // request before the promotion is applied.
        PromotionInfo promotionInfo = (PromotionInfo)view.getTag();
        activity.promotionRequest.promotionTitle = promotionInfo.getTitle();
        activity.applyPromotion(activity.promotionRequest);
    }
}
