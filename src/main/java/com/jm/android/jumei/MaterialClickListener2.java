/*
 * Handles a click on one metro material held at a fixed index of the activity's metroItems. It
 * clears pageTitle and tags the item with the search keyword and type "material" before
 * handleJump, so the jump sees them. It then logs the click duration with the material id.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class MaterialClickListener2 implements View.OnClickListener {
    final MoreCardPageActivity activity;
    final int position;

    MaterialClickListener2(MoreCardPageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.pageTitle = "";
        // position is read at click time, so it must still be inside metroItems then, not only
        // when the listener was built.
        activity.metroItems.get(this.position).fromPage = activity.searchKeyword;
        activity.metroItems.get(this.position).fromType = "material";
        activity.handleJump(activity.metroItems.get(this.position), StatTracker.buildTag("今日团购", TrackType.METRO));
        StatTracker.logDuration("click_material", activity.searchKeyword, System.currentTimeMillis(), "materialId=" + activity.metroItems.get(this.position).id, "");
    }
}
