package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;

/**
 * Toggles whether an item's promotions are listed in full, then redraws the list, refreshes the tabs
 * and measures the list again.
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
        cartObj.promoExpanded = !cartObj.promoExpanded;
        adapter.notifyDataSetChanged();
        adapter.activity.updateTabVisibility();
        adapter.activity.measureListHeight(adapter);

    }
}
