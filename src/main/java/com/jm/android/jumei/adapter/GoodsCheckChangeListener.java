/*
 * Reacts to a change of an item row's check box. It checks or unchecks the item in the shared
 * state map, updates the group header box when the group becomes complete or incomplete, and
 * adjusts the total by price times quantity. The branch is chosen from the holder's
 * titleSelectBox, not from the isChecked argument. The check branch runs only while the item's
 * dispatchKey entry is not true. Whichever branch runs, the call ends by committing the item state
 * to shopcart_choose and the group title state to shopcart_title_choose.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.handler.ShowShopCarHandler.DispatchGoods;
import com.jm.android.jumei.stats.StatTracker;

class GoodsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ShopCarDispatchAdapter adapter;
    final CartViewHolder holder;
    final CartObj cartObj;
    final int position;
    final DispatchGoods goods;
    final GoodsHeaderHolder headerHolder;

    GoodsCheckChangeListener(final ShopCarDispatchAdapter adapter, final CartViewHolder holder, final CartObj cartObj, final int position, final DispatchGoods dispatchGoods, GoodsHeaderHolder headerHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.cartObj = cartObj;
        this.position = position;
        this.goods = dispatchGoods;
        this.headerHolder = headerHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The map must already hold entries for cartObj.dispatchKey and cartObj.itemKey, because
        // both lookups are unboxed when compared with a primitive boolean.
        if (holder.titleSelectBox.isChecked()
                && ShopCarDispatchAdapter.getCheckStates().get(cartObj.dispatchKey) != true) {

            StatTracker.trackEvent(adapter.activity, "购物车", "点击勾选商品的次数");

            // Does nothing when the item is already checked, so a repeated event adds it to
            // neither dispatchTitles nor the total a second time.
            if (ShopCarDispatchAdapter.getCheckStates().get(cartObj.itemKey) != true) {

                this.adapter.dispatchTitles.add(cartObj.itemKey);
                Log.i("wgl", "add商品position---" + this.position);
                ShopCarDispatchAdapter.getCheckStates().put(cartObj.itemKey, true);
                // Walks every group but counts checked children only in groups whose titleKey
                // contains this item's dispatchKey. In any other group num stays 0, so the
                // full-group test passes there only when that group has no items.
                for (int j = 0; j < this.adapter.dispatchGoodsList.size(); j++) {
                    int num = 0;
                    DispatchGoods group = this.adapter.dispatchGoodsList
                            .get(j);

                    for (int i = 0; i < group.items.size(); i++) {
                        CartObj child = group.items.get(i);
                        if (group.titleKey.contains(cartObj.dispatchKey)) {
                            Log.i("wgl", "adapter---" + cartObj.dispatchKey);

                            if (ShopCarDispatchAdapter.getCheckStates()
                                    .get(child.itemKey) == true) {
                                num++;
                            }

                        }

                    }
                    // When the count equals the group's size, the listener's own group
                    // (this.goods, not the loop's group) is marked checked and its header box is
                    // ticked. updateTotalPrice is then called with "0" and flag 0.
                    if (num == group.items.size()) {
                        this.adapter.activity.updateTotalPrice("0", 0);
                        this.adapter.dispatchTitles.add(this.goods.titleKey);
                        ShopCarDispatchAdapter.getCheckStates().put(this.goods.titleKey, true);
                        this.headerHolder.checkBox.setChecked(true);
                    }
                }

                // Always uses price, never specialPrice. For example, price "3" and quantity "4"
                // give 12.0, which is sent with flag 0; a zero or missing amount skips the call.
                float h = 0;
                if (cartObj.price != null && cartObj.quantity != null) {
                    h = Float.parseFloat(cartObj.price) * Float.parseFloat(cartObj.quantity);
                }
                if (h != 0) {
                    this.adapter.activity.updateTotalPrice(String.valueOf(h), 0);
                }
            }
        } else if (!holder.titleSelectBox.isChecked()) {

            StatTracker.trackEvent(adapter.activity, "购物车", "点击去掉勾选商品的次数");

            // Unchecking acts only on an item that was checked, and the item is removed from
            // dispatchTitles only if it is present.
            if (ShopCarDispatchAdapter.getCheckStates().get(cartObj.itemKey) == true) {
                if (this.adapter.dispatchTitles.contains(cartObj.itemKey)) {
                    this.adapter.dispatchTitles.remove(cartObj.itemKey);
                    Log.i("wgl", "移除商品position---" + this.position);
                }
                ShopCarDispatchAdapter.getCheckStates().put(cartObj.itemKey, false);
                for (int j = 0; j < this.adapter.dispatchGoodsList.size(); j++) {
                    DispatchGoods group = this.adapter.dispatchGoodsList
                            .get(j);
                    int num = 0;
                    for (int i = 0; i < group.items.size(); i++) {
                        CartObj child = group.items.get(i);
                        if (group.titleKey.contains(cartObj.dispatchKey)) {
                            Log.i("wgl", "adapter---" + cartObj.dispatchKey);
                            if (!(ShopCarDispatchAdapter.getCheckStates()
                                    .get(child.itemKey) == true)) {
                                num++;
                            }
                        }

                    }
                    // A single unchecked child in a matching group is enough to clear this group's
                    // title state, drop it from dispatchTitles and untick the header box.
                    if (num != 0) {
                        this.adapter.dispatchTitles.remove(goods.titleKey);
                        ShopCarDispatchAdapter.getCheckStates().put(goods.titleKey, false);
                        headerHolder.checkBox.setChecked(false);
                    }
                }

                float h = 0;
                if (cartObj.price != null && cartObj.quantity != null) {
                    h = Float.parseFloat(cartObj.price) * Float.parseFloat(cartObj.quantity);
                }
                if (h != 0) {
                    // Flag 1 is the counterpart of the flag 0 used when checking, and the same
                    // price-times-quantity amount is sent.
                    this.adapter.activity.updateTotalPrice(String.valueOf(h), 1);
                }
            }

        }

        SharedPreferences checked = adapter.activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        SharedPreferences shopcatTitleChecked = adapter.activity.getSharedPreferences("shopcart_title_choose", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorChecked = checked.edit();
        final SharedPreferences.Editor editorTitleChcked = shopcatTitleChecked.edit();

        // String.valueOf stores "true" or "false", or "null" when the map has no entry for the
        // key.
        editorChecked.putString(cartObj.itemKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(cartObj.itemKey)));

        editorTitleChcked.putString(goods.titleKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(goods.titleKey)));


        editorTitleChcked.commit();
        editorChecked.commit();
    }

}
