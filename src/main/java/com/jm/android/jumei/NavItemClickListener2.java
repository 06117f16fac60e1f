/*
 * Handles a tap on the brand-sale navigation bar. It highlights the tapped entry, clears the
 * current label and lets the activity load that AdItem with a card-nav stats tag. It then records
 * a click event with the item's nav label and a material click carrying its id.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.List;

/**
 * 导航点击监听 - 名品特卖
 */
class NavItemClickListener2 implements AdapterView.OnItemClickListener {
    final BrandDiscountNewActivity activity;
    final List items;

    NavItemClickListener2(BrandDiscountNewActivity act, List navItems) {
        activity = act;
        items = navItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.navAdapter.setSelectedIndex(position);
        // position indexes the list given at construction, so that list must stay in the same
        // order as the adapter's rows.
        AdItem item = (AdItem) items.get(position);
        activity.label = null;
        activity.handleNavItem(item, true,
                StatTracker.buildTag("名品特卖", TrackType.CARD_NAV));

        StatTracker.trackEvent(activity.appContext, "名品特卖", "点击导航次数", "标签名", item.navLabel);
        StatTracker.logDuration("click_material", activity.searchKeyword,
                System.currentTimeMillis(), "materialId=" + item.id, "");
    }
}
