/*
 * Dialog button listener that completes a SKU choice using the adapter's selectedIndex. Mode 1
 * adds that SKU to the wish list, and mode 0 puts the product into the cart.
 */
package com.jm.android.jumei.adapter;

import android.content.DialogInterface;

import com.jm.android.jumei.stats.CartItemRequest;

class PurchaseConfirmListener implements android.content.DialogInterface.OnClickListener {
    final int mode;
    final DealAdapter owner;

    PurchaseConfirmListener(final DealAdapter adapter, final int mode) {
        this.owner = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String itemId = owner.product.getItemId();
        if (itemId == null) itemId = "";
        if (mode == 1)
            owner.activity.addWishByIds(owner.skuItems.get(owner.selectedIndex).getTitle(), itemId, 1);
        else if (mode == 0) {
            // Cart mode also records the current deal's key and value in the adapter's params, and
            // takes the SKU from availableSkus instead of skuItems.
            owner.params.put(owner.currentDeal.dealKey, owner.currentDeal.dealValue);
            owner.product.setSku(owner.availableSkus.get(owner.selectedIndex).getTitle());
            CartItemRequest item = new CartItemRequest();
            item.keyword = owner.activity.searchKeyword;
            owner.product.setShareInfo(item);
            owner.activity.addBeToCart(owner.product, 1);
        }
    }

}
