/*
 * Reacts to a change of an item's check box and updates the shared check-state map,
 * dispatchTitles, the group header box, the running total and two preference files. It works like
 * GoodsCheckChangeListener but prices items by specialPrice. Checking is read from
 * holder.selectBox, while unchecking is read from the isChecked argument. Excluded items are left
 * unchanged in both branches. The amount is computed once up front, and the item and title states
 * are committed on every call.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.handler.ShowShopCarHandler.DispatchGoods;
import com.jm.android.jumei.stats.StatTracker;

class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ShopCarDispatchAdapter adapter;
    final CartObj cartObj;
    final CartViewHolder holder;
    final int position;
    final DispatchGoods goods;
    final GoodsHeaderHolder headerHolder;

    ItemCheckChangeListener(final ShopCarDispatchAdapter adapter, final CartObj cartObj, final CartViewHolder holder, final int position, final DispatchGoods dispatchGoods, GoodsHeaderHolder headerHolder) {
        this.adapter = adapter;
        this.cartObj = cartObj;
        this.holder = holder;
        this.position = position;
        this.goods = dispatchGoods;
        this.headerHolder = headerHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Computed before either branch. For example, specialPrice "2.5" and quantity "4" give
        // 10.0. A null in either leaves 0, and that 0 is still sent to updateTotalPrice.
        float h = 0;
        if (cartObj.specialPrice != null && cartObj.quantity != null) {
            h = Float.parseFloat(cartObj.specialPrice) * Float.parseFloat(cartObj.quantity);
        }
        // The check branch runs only while the item's dispatchKey entry is not true. Both map
        // lookups must find entries, because they are unboxed.
        if (holder.selectBox.isChecked()
                && ShopCarDispatchAdapter.getCheckStates().get(cartObj.dispatchKey) != true) {

            StatTracker.trackEvent(adapter.activity, "购物车", "点击勾选商品的次数");

            // Skips excluded items and items that are already checked, so neither their state nor
            // the total changes.
            if (ShopCarDispatchAdapter.getCheckStates().get(cartObj.itemKey) != true && !cartObj.excluded) {
                this.adapter.dispatchTitles.add(cartObj.itemKey);
                System.out.println("add商品position---" + this.position);
                ShopCarDispatchAdapter.getCheckStates().put(cartObj.itemKey, true);
                // Counts checked children only in groups whose titleKey contains this item's
                // dispatchKey. A full count marks the listener's own group title as checked and
                // ticks its header box.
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
                    if (num == group.items.size()) {
                        this.adapter.activity.updateTotalPrice("0", 0);
                        this.adapter.dispatchTitles.add(this.goods.titleKey);
                        ShopCarDispatchAdapter.getCheckStates().put(this.goods.titleKey, true);
                        headerHolder.checkBox.setChecked(true);
                    }
                }
                // Unlike GoodsCheckChangeListener, this sends the amount even when it is 0.
                this.adapter.activity.updateTotalPrice(String.valueOf(h), 0);

            }
        } else if (!isChecked) {

            StatTracker.trackEvent(adapter.activity, "购物车", "点击去掉勾选商品的次数");

            if (ShopCarDispatchAdapter.getCheckStates().get(cartObj.itemKey) == true && !cartObj.excluded) {
                if (this.adapter.dispatchTitles.contains(cartObj.itemKey)) {
                    this.adapter.dispatchTitles.remove(cartObj.itemKey);
                    System.out.println("移除商品position---" + this.position);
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
                    // Any unchecked child in a matching group clears this group's title state,
                    // removes the title from dispatchTitles and unticks the header box.
                    if (num != 0) {
                        this.adapter.dispatchTitles.remove(goods.titleKey);
                        ShopCarDispatchAdapter.getCheckStates().put(goods.titleKey, false);
                        headerHolder.checkBox.setChecked(false);
                    }
                }
                this.adapter.activity.updateTotalPrice(String.valueOf(h), 1);

            }

        }

        // The item state is committed before the title state, and each value is written as "true",
        // "false", or "null" when no entry exists.
        SharedPreferences checked = adapter.activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorChecked = checked.edit();
        editorChecked.putString(cartObj.itemKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(cartObj.itemKey)));
        editorChecked.commit();
        SharedPreferences shopcatTitleChecked = adapter.activity.getSharedPreferences("shopcart_title_choose", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorTitleChcked = shopcatTitleChecked.edit();
        editorTitleChcked.putString(goods.titleKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(goods.titleKey)));
        editorTitleChcked.commit();

    }

}
