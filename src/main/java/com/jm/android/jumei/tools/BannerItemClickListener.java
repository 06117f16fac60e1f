/*
 * Handles a tap on a banner item. It records a visit path, stamps the tapped ad item with the
 * activity's search keyword and a "material" source, and asks the activity to jump to it. It then
 * logs a click duration carrying the material id, and counts one banner click event.
 */
package com.jm.android.jumei.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.List;

final class BannerItemClickListener implements AdapterView.OnItemClickListener {
    final List items;
    final JuMeiBaseActivity activity;

    BannerItemClickListener(List items, JuMeiBaseActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * The position is reduced modulo the list size, so positions past the end wrap back into the
     * list: position 7 with 3 items reads index 1. An empty list throws ArithmeticException on the
     * modulo.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppSingleton.getInstance().process("/JMMobile/andorid/deal-focus");
        ((AdItem) this.items.get(position % this.items.size())).keyword = this.activity.searchKeyword;
        ((AdItem) this.items.get(position % this.items.size())).source = "material";
        // The keyword and source are set on the item before handleJump, so the jump sees the
        // updated item.
        this.activity.handleJump((AdItem) this.items.get(position % this.items.size()), StatTracker.buildTag("今日团购", TrackType.BANNER));
        StatTracker.logDuration("click_material", this.activity.searchKeyword, System.currentTimeMillis(), "materialId=" + ((AdItem) this.items.get(position % this.items.size())).id, "");
        StatTracker.trackEvent(this.activity, "今日团购", "Banner卡片内素材总点击次数");
    }
}
