/*
 * Handles a tap on an item in the activity's focus-image list. It records a path through
 * AppSingleton, stamps the tapped AdItem with the typed keyword, a source and a type, and passes
 * it to the activity's handleJump with a banner stat tag.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;

class ActiveItemClickListener implements AdapterView.OnItemClickListener {
    final ActiveListActivity activity;

    ActiveItemClickListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        AppSingleton.getInstance().process("/JMMobile/andorid/deal-focus");
        // position % size maps any adapter position onto focusImages. For example, size 3 and
        // position 7 give index 1. An empty list makes the modulo throw ArithmeticException. The
        // item is changed in place, so the list keeps these values after the jump.
        activity.pageTitle = ((AdItem) activity.focusImages
                .get(position % activity.focusImages.size())).title;
        ((AdItem) activity.focusImages.get(position
                % activity.focusImages.size())).keyword = activity.focusTextAdText
                .getText().toString();
        ((AdItem) activity.focusImages.get(position
                % activity.focusImages.size())).source = "activities";
        ((AdItem) activity.focusImages.get(position
                % activity.focusImages.size())).fromType = "ad";
        activity.handleJump(
                (AdItem) activity.focusImages.get(position % activity.focusImages.size()),
                StatTracker.buildTag("今日团购", TrackType.BANNER));
    }
}
