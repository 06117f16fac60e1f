package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;

/**
 * Toggles an item's expanded flag, then redraws the list, refreshes the cart and binds the adapter
 * again.
 */
class ExpandToggleListener implements View.OnClickListener {

    final ShopCarDispatchAdapter adapter;
    final CartObj cartObj;

    ExpandToggleListener(final ShopCarDispatchAdapter adapter, final CartObj cartObj) {
        this.adapter = adapter;
        this.cartObj = cartObj;
    }

    @Override
    public void onClick(View v) {
        cartObj.expanded = !cartObj.expanded;
        adapter.notifyDataSetChanged();
        adapter.activity.refreshCart();
        adapter.activity.measureListHeight(adapter);

    }
}
