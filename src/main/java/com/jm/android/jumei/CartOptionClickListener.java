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
        // The clicked view's tag must hold a PromotionInfo; its title becomes the selected gift's
        // sku before the gift is added.
        PromotionInfo promotionInfo = (PromotionInfo)view.getTag();
        activity.selectedGift.sku = promotionInfo.getTitle();
        activity.loadGiftItem(activity.selectedGift);
    }
}
