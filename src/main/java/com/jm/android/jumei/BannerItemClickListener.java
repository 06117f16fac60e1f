/*
 * Handles taps on the banner list of SpecialTimeSaleActivity. The tapped AdItem becomes the
 * activity's currentDataId source, is tagged with the activity's search keyword and a material
 * type, and is handed to handleJump. The tap is then logged through StatTracker both as a timed
 * click and as an event.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;

import java.util.List;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialTimeSaleActivity activity;
    final List items;
    final String description;

    BannerItemClickListener(SpecialTimeSaleActivity specialTimeSaleActivity, List items, String description) {
        activity = specialTimeSaleActivity;
        this.items = items;
        this.description = description;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppSingleton.getInstance().process("/JMMobile/andorid/deal-focus");
        // The position is wrapped with modulo, so an index past the list size maps back onto it.
        // For example, position 7 with 3 items selects item 1. The same expression is repeated for
        // each access.
        activity.currentDataId = ((AdItem) items.get(position % items.size())).itemId;
        ((AdItem) items.get(position % items.size())).trackingSource = activity.searchKeyword;
        ((AdItem) items.get(position % items.size())).materialType = "material";
        activity.handleJump((AdItem) items.get(position % items.size()), StatTracker.buildTag("\u4eca\u65e5\u56e2\u8d2d", TrackType.BANNER));
        StatTracker.logDuration("click_material", activity.searchKeyword, System.currentTimeMillis(), "materialId=" + ((AdItem) items.get(position
                % items.size())).id, "");
        // The event carries the card description as an extra attribute only when one was given. A
        // null or empty description logs the shorter event.
        if (!TextUtils.isEmpty(description)) {
            StatTracker.trackEvent(
                    activity.context,
                    "\u4eca\u65e5\u56e2\u8d2d",
                    "Banner\u5361\u7247\u5185\u7d20\u6750\u603b\u70b9\u51fb\u6b21\u6570",
                    "\u5361\u7247\u63cf\u8ff0",
                    description);
        } else {
            StatTracker.trackEvent(activity.context, "\u4eca\u65e5\u56e2\u8d2d", "Banner\u5361\u7247\u5185\u7d20\u6750\u603b\u70b9\u51fb\u6b21\u6570");
        }
    }
}
