/*
 * Click handler for an option row in a gift dialog: it dismisses the dialog, writes the title of
 * the clicked view's PromotionInfo tag into selectedGift.sku and loads that gift's sku.
 */
package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

import com.jm.android.jumei.pojo.PromotionInfo;

class SelectOptionClickListener implements View.OnClickListener {
    final ShopCarPreSellActivity activity;
    final Dialog dialog;

    SelectOptionClickListener(ShopCarPreSellActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Each option view must carry a PromotionInfo tag; with a null tag, data is null and
        // getTitle throws.
        PromotionInfo data = (PromotionInfo)view.getTag();
        activity.selectedGift.sku = data.getTitle();
        activity.loadGiftSku(activity.selectedGift);
    }
}
