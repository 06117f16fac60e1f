/*
 * Sends a tap on the banner to the activity's focused item, tagging it with source page
 * "activities" and type "ad" before handing it to handleJump with a banner tracking tag.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class ActiveListBannerClickListener implements View.OnClickListener {
    final ActiveListActivity activity;

    ActiveListBannerClickListener(ActiveListActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        // When focusItem is null the tap does nothing.
        if (activity.focusItem != null) {
            activity.focusItem.sourcePage = "activities";
            activity.focusItem.sourceType = "ad";
            activity.handleJump(activity.focusItem,StatTracker.buildTag("今日团购",TrackType.BANNER));
        }
    }
}
