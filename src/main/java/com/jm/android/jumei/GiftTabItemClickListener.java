package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.ShowShopCarHandler.GiftItemsTabContent;

class GiftTabItemClickListener implements AdapterView.OnItemClickListener {

  final ShopCarActivity activity;

  GiftTabItemClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Ignores the tap when the handler, the tab list for the current mode, or the tapped tab is
    // missing.
    if (activity.cartHandler == null || activity.cartHandler.getGiftTabs(activity.isGlobal) == null ||
        activity.cartHandler.getGiftTabs(activity.isGlobal).get(i) == null) {
      return;
    }
    // The index is stored first because the adapter highlight and the shown tab both read
    // selectedTabIndex.
    activity.selectedTabIndex = i;
    if (activity.tabAdapter != null) {
      activity.tabAdapter.setSelectedPosition(activity.selectedTabIndex);
      activity.tabAdapter.notifyDataSetChanged();
    }
    activity.showGiftTab((ShowShopCarHandler.GiftItemsTabContent) activity.cartHandler.getGiftTabs(
        activity.isGlobal).get(activity.selectedTabIndex));
  }
}
