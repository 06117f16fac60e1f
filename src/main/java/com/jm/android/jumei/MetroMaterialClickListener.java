/*
 * Handles a click on a metro material taken from the list given at construction rather than the
 * activity's metroItems. It clears pageTitle and tags the AdItem with the search keyword and type
 * "material" before handleJump. It then logs the click duration with the material id and records a
 * metro-click event through the activity's context.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.List;

class MetroMaterialClickListener implements View.OnClickListener {
    final MoreCardPageActivity activity;
    final List items;
    final int position;

    MetroMaterialClickListener(MoreCardPageActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.pageTitle = "";
        ((AdItem) this.items.get(this.position)).fromPage = this.activity.searchKeyword;
        ((AdItem) this.items.get(this.position)).fromType = "material";
        // The item is cast to AdItem, so the list must hold AdItem objects at this index.
        this.activity.handleJump((AdItem) this.items.get(this.position), StatTracker.buildTag("今日团购", TrackType.METRO));
        StatTracker.logDuration("click_material", this.activity.searchKeyword, System.currentTimeMillis(), "materialId=" + ((AdItem) this.items.get(this.position)).id, "");
        StatTracker.trackEvent(activity.context, "今日团购", "metro卡片内素材总点击次数");
    }
}
