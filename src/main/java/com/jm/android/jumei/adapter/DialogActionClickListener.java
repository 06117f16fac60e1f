/*
 * Handles a button in a SKU dialog. It dismisses the dialog first, then acts on the adapter's
 * product and selection state: action 1 adds a wish, action 0 adds the product to the cart.
 */
package com.jm.android.jumei.adapter;

import android.app.Dialog;
import android.view.View;

import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.stats.CartItemRequest;

class DialogActionClickListener implements View.OnClickListener {
    final int action;
    final Dialog dialog;
    final DealAdapter owner;

    DialogActionClickListener(final DealAdapter adapter,
            final Dialog dialog, final int action) {
        this.owner = adapter;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // For action 0 the clicked view's tag must be a PromotionInfo, whose title (the SKU code)
        // becomes the product's SKU.
        PromotionInfo promotion = (PromotionInfo) v.getTag();
        String itemId = owner.product.getItemId();
        // A missing item id is sent on as an empty string instead of null.
        if (itemId == null) itemId = "";
        // The wish uses the SKU title at selectedIndex, the index ItemSelectionListener records.
        // Any action other than 0 or 1 only dismisses the dialog.
        if (action == 1)
            owner.activity.addWishByIds(owner.skuItems.get(
                owner.selectedIndex).getTitle(), itemId, 1);
        else if (action == 0) {
            owner.product.setSku(promotion.getTitle());
            CartItemRequest item = new CartItemRequest();
            item.keyword = owner.activity.searchKeyword;
            owner.product.setShareInfo(item);
            owner.activity.addBeToCart(owner.product, 1);
        }
    }
}
