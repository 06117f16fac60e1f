package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Toggles holder.expanded, resizes the list by (childCount - 1) * 26dp, then rebinds. For example,
 * 3 tags at density 2 add or remove 104 px.
 */
class PromoToggleListener
    implements android.view.View.OnClickListener {
  PromoToggleListener(PresaleShopCarAdapter adapter, ShopCarViewHolder2 holder, int childCount) {
    this.adapter = adapter;
    this.holder = holder;
    this.childCount = childCount;
  }

  @Override
  public void onClick(View v) {
    holder.expanded = !holder.expanded;
    // grow or shrink the list by 26dp per extra promo row
    if (holder.expanded)
      adapter.listHeight = (int) ((float) adapter.listHeight + (float) ((childCount - 1) * 26) * adapter.activity.displayMetrics2.density);
    else
      adapter.listHeight = (int) ((float) adapter.listHeight - (float) ((childCount - 1) * 26) * adapter.activity.displayMetrics2.density);
    // The width fills the parent and only the height follows listHeight.
    adapter.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adapter.listHeight));
    adapter.notifyDataSetChanged();
  }

  final PresaleShopCarAdapter adapter;
  final ShopCarViewHolder2 holder;
  final int childCount;
}
