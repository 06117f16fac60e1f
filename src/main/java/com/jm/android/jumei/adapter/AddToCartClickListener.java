/*
 * Handles a tap on the add button of one expired cart row. A tap the button reports as too quick
 * only shows an error toast; any other tap passes the row's product id to the adapter's subscribe
 * flow.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.views.UnableQuickClickTextView;

class AddToCartClickListener implements View.OnClickListener {
    final ShopCartExpiredAdapter adapter;
    final CartObj item;

    AddToCartClickListener(ShopCartExpiredAdapter adapter, CartObj item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
    	// The cast holds because ShopCartExpiredAdapter only attaches this listener to its
    	// UnableQuickClickTextView add button.
    	UnableQuickClickTextView view = (UnableQuickClickTextView) v;

		if (view.isQuickClick()) {
			adapter.activity.showErrorToast("正在提交，不要心急哟");
			return;
		}
		
        adapter.onSubscribeClick(item.productId);
    }
}
