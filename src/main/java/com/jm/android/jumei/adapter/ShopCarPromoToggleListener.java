/*
 * Toggles whether a row's promotion tags are expanded, grows or shrinks the adapter's ListView
 * height by one 26dp line per extra tag, then asks the adapter to rebind so getView redraws the
 * promo area.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.LinearLayout;

class ShopCarPromoToggleListener implements View.OnClickListener {
    final ShopCarViewHolder holder;
    final int itemCount;
    final ShopCarAdapter outer;

    ShopCarPromoToggleListener(ShopCarAdapter outer, ShopCarViewHolder holder, int size) {
        this.outer = outer;
        this.holder = holder;
        itemCount = size;
    }

    @Override
    public void onClick(View view) {
        holder.promoExpanded = !holder.promoExpanded;
        // 计算listview高度
        if (holder.promoExpanded) {
            // With 3 tags at density 2.0 this adds 2 × 26 × 2 = 104 px; the compound assignment
            // casts the float product back to int.
            outer.listHeight += (itemCount - 1) * 26 * outer.activity.displayMetrics2.density;
        } else {
            outer.listHeight -= (itemCount - 1) * 26 * outer.activity.displayMetrics2.density;
        }
        outer.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, outer.listHeight));
        outer.notifyDataSetChanged();
    }
}
