/*
 * Handles a click on a shipper group's check box by applying the box's new state to each item of
 * that group. The same click keeps the shared check-state map, the adapter's dispatchTitles, the
 * running total and two preference files in step. For each item whose dispatchKey contains the
 * group's titleKey, it sets the item and title entries in ShopCarDispatchAdapter.getCheckStates().
 * It changes the total through updateTotalPrice only when the item's state actually flips. It then
 * commits both states and redraws the list.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.handler.ShowShopCarHandler.DispatchGoods;
import com.jm.android.jumei.stats.StatTracker;

class DispatchCheckListener implements View.OnClickListener {
	
	final ShopCarDispatchAdapter adapter;
	
	final DispatchGoods goods;

	DispatchCheckListener(ShopCarDispatchAdapter adapter, DispatchGoods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View view) {
		// A CheckBox toggles before its click listener runs, so this is the box's new state.
		Boolean isSelected = ((CheckBox) view).isChecked();


		for (int j = 0; j < this.goods.items.size(); j++) {

			CartObj cart = this.goods.items.get(j);
			// This is a substring match, so only items whose dispatchKey contains this group's
			// titleKey are changed; other items are skipped entirely, including the preference
			// writes.
			if (cart.dispatchKey.contains(this.goods.titleKey)) {
				SharedPreferences checked = adapter.activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
				SharedPreferences titleChcked = adapter.activity.getSharedPreferences("shopcart_title_choose", Context.MODE_PRIVATE);
				SharedPreferences.Editor editorChecked = checked.edit();
				SharedPreferences.Editor editorTitleChcked = titleChcked.edit();


				// Items with priceType "1" are totalled by specialPrice and all others by price;
				// apart from that, the two branches are the same.
				if (cart != null && cart.priceType != null && cart.priceType.equals("1")) {
					float h = 0;
					if (cart.specialPrice != null && cart.quantity != null) {
						// For example, specialPrice "12.5" and quantity "2" give h = 25.0, which
						// is passed on as "25.0". Both strings must parse as floats, and a null
						// leaves h at 0 so the total is not touched.
						h = Float.parseFloat(cart.specialPrice) * Float.parseFloat(cart.quantity);
					}

					if ((isSelected)) {

						StatTracker.trackEvent(adapter.activity, "购物车", "点击勾选发货方的次数");

						adapter.dispatchTitles.add(cart.itemKey);
						ShopCarDispatchAdapter.getCheckStates().put(this.goods.titleKey, true);
						// Only an item that was not already checked adds to the total, so an
						// already checked item is not counted twice. Excluded items change state
						// but never change the total.
						if (ShopCarDispatchAdapter.getCheckStates().get(cart.itemKey) !=true) {
							ShopCarDispatchAdapter.getCheckStates().put(cart.itemKey, true);
							if (!cart.excluded) {
								if (h != 0) {
									adapter.activity.updateTotalPrice(String.valueOf(h), 0);
								}
							}

						}

					} else {
						StatTracker.trackEvent(adapter.activity, "购物车", "点击去掉勾选发货方的次数");
						adapter.dispatchTitles.remove(cart.itemKey);
						// The old state is read before it is overwritten, so only items that were
						// checked are taken off the total, with flag 1.
						boolean wasChecked = Boolean.TRUE.equals(ShopCarDispatchAdapter.getCheckStates().get(cart.itemKey));
						ShopCarDispatchAdapter.getCheckStates().put(cart.itemKey, false);
						ShopCarDispatchAdapter.getCheckStates().put(this.goods.titleKey, false);
						if (wasChecked && !cart.excluded) {
							if (h != 0) {
								adapter.activity.updateTotalPrice(String.valueOf(h), 1);
							}

						}
					}
					editorChecked.putString(cart.itemKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(cart.itemKey)));


				} else {
					float h = 0;
					if (cart.price != null && cart.quantity != null) {
						h = Float.parseFloat(cart.price) * Float.parseFloat(cart.quantity);
					}
					if ((isSelected)) {

						StatTracker.trackEvent(adapter.activity, "购物车", "点击勾选发货方的次数");

						adapter.dispatchTitles.add(cart.itemKey);
						ShopCarDispatchAdapter.getCheckStates().put(this.goods.titleKey, true);
						if (ShopCarDispatchAdapter.getCheckStates()
								.get(cart.itemKey) !=true) {
							ShopCarDispatchAdapter.getCheckStates().put(cart.itemKey, true);
							if (!cart.excluded) {
								if (h != 0) {
									adapter.activity.updateTotalPrice(String.valueOf(h), 0);
								}
							}

						}

					} else {
						StatTracker.trackEvent(adapter.activity, "购物车", "点击去掉勾选发货方的次数");
						adapter.dispatchTitles.remove(cart.itemKey);
						boolean wasChecked = Boolean.TRUE.equals(ShopCarDispatchAdapter.getCheckStates().get(cart.itemKey));
						ShopCarDispatchAdapter.getCheckStates().put(cart.itemKey, false);
						ShopCarDispatchAdapter.getCheckStates().put(this.goods.titleKey, false);
						if (wasChecked && !cart.excluded) {
							if (h != 0) {
								adapter.activity.updateTotalPrice(String.valueOf(h), 1);
							}
						}
					}
					editorChecked.putString(cart.itemKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(cart.itemKey)));

				}
				// Both editors are committed, and the list is redrawn, once for each matching
				// item, because these calls sit inside the loop.
				editorTitleChcked.putString(this.goods.titleKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(this.goods.titleKey)));
				editorTitleChcked.commit();
				editorChecked.commit();
				adapter.notifyDataSetChanged();
			}

		}
    }
}
