/*
 * Handles taps on the card navigation list of SpecialTimeSaleActivity. It clears the topSelected
 * flag, marks the tapped index in cardTypeAdapter, opens the matching AdItem with a navigation
 * tag, and records the tap as a StatTracker event and a timed entry.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.List;

class NavItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialTimeSaleActivity activity;
    final List tmpAdItemList;

    NavItemClickListener(SpecialTimeSaleActivity specialTimeSaleActivity, List tmpAdItemList) {
        activity = specialTimeSaleActivity;
        this.tmpAdItemList = tmpAdItemList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.topSelected = false;
        activity.cardTypeAdapter.setSelectedIndex(position);
        // The position indexes tmpAdItemList directly, so the list must line up with the adapter's
        // rows. A position past its end throws IndexOutOfBoundsException.
        AdItem item2 = (AdItem) tmpAdItemList.get(position);
        activity.openAdItem(item2, true, StatTracker.buildTag("\u4eca\u65e5\u56e2\u8d2d", TrackType.CARD_NAV));
        StatTracker.trackEvent(activity.context, "\u4eca\u65e5\u56e2\u8d2d", "\u70b9\u51fb\u5bfc\u822a\u6b21\u6570", "\u6807\u7b7e\u540d",
                item2.tagName);
        StatTracker.logDuration("click_material", activity.searchKeyword, System.currentTimeMillis(), "materialId=" + item2.id, "");
    }
}
