/*
 * Tab click handler: it marks the clicked tab selected in cardTypeAdapter, makes its category the
 * activity's selectedTab, reloads the orders and logs the tab label.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;

import java.util.List;

class OrderTabClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyOrderNewActivity activity;
    final List tabs;

    OrderTabClickListener(MyOrderNewActivity activity, List tabs)
    {
        super();
        this.activity = activity;
        this.tabs = tabs;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.cardTypeAdapter.setSelectedIndex(i);
        // The position indexes the tabs list given at construction, so that list must be in the
        // adapter's order.
        AdItem aditem = (AdItem)tabs.get(i);
        activity.selectedTab = aditem.category;
        activity.refreshOrders(Boolean.valueOf(false));
        StatTracker.trackEvent(activity, "\u6211\u7684\u805a\u7f8e", "\u8ba2\u5355\u5206\u7c7bTab\u70b9\u51fb", "\u8ba2\u5355\u7c7b\u578b", aditem.label);
    }
}
