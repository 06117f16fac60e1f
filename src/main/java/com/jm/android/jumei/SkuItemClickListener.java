package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.PhoneRechargeHandler;
import com.jm.android.jumei.stats.StatTracker;

/**
 * Handles a tap on a recharge SKU. It marks the position as selected in the adapter and redraws
 * it, then sends two statistics events with the SKU's market price. It shows the SKU's customer
 * price followed by 元, and stores the position as selectedIndex, which CreateRechargeOrderTask
 * later reads to build the order.
 */
class SkuItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneRechargeActivity activity;

    SkuItemClickListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.skuAdapter.setSelectedPosition(position);
        this.activity.skuAdapter.notifyDataSetChanged();
        StatTracker.trackEvent(this.activity, "\u8bdd\u8d39\u5145\u503c", "\u8bdd\u8d39\u5145\u503c\u7684sku\u7684\u70b9\u51fb\u91cf", "sku",
                ((PhoneRechargeHandler.Sku) this.activity.skus.get(position)).marketPrice);
        StatTracker.sendEvent(this.activity, "\u8bdd\u8d39\u5145\u503c-sku\u7684\u70b9\u51fb\u91cf");
        this.activity.priceText.setText(((PhoneRechargeHandler.Sku) this.activity.skus.get(position)).customersPrice + "元");
        this.activity.selectedIndex = position;
    }
}
