/*
 * Handles a tap in the price popup list. It shows the tapped ProductItem's description on the
 * price button and stores the same string as selectedPriceCode. It then clears isLoadingMore, sets
 * currentPage back to "1" and dismisses the popup.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ProductItem;

/**
 * ActiveListItemClickListener7 - 列表项选择点击监听
 */
class ActiveListItemClickListener7 implements AdapterView.OnItemClickListener {
    final ActiveListActivity activity;

    ActiveListItemClickListener7(ActiveListActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.isLoadingMore = false;
        activity.priceButton.setText(((ProductItem) activity.priceItems.get(position)).description);
        activity.selectedPriceCode = ((ProductItem) activity.priceItems.get(position)).description;
        activity.currentPage = "1";
        activity.pricePopup.dismiss();
    }
}
