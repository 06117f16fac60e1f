/*
 * Handles a tap on a gift tab. It checks that the cart handler has a tab at that position, stores
 * the position as giftTabIndex, refreshes the adapter's highlight, and shows the gift items for
 * that index.
 */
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
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Returns without changing the selection when there is no cart handler, no tab list for the
    // mode, or a null tab at that position.
    if (activity.cartHandler == null || activity.cartHandler.getGiftTabs(activity.globalMode) == null ||
        activity.cartHandler.getGiftTabs(activity.globalMode).get(position) == null) {
      return;
    }
    // The index is stored first because the adapter highlight and the shown tab both read
    // giftTabIndex.
    activity.giftTabIndex = position;
    if (activity.giftTabAdapter != null) {
      activity.giftTabAdapter.setSelectedIndex(activity.giftTabIndex);
      activity.giftTabAdapter.notifyDataSetChanged();
    }
    // The content is taken from getGiftItems at the same index that was used for the tabs list.
    ShopCarActivity.callShowGiftTabContent(activity, activity.cartHandler.getGiftItems(
        activity.globalMode).get(activity.giftTabIndex));
  }
}
