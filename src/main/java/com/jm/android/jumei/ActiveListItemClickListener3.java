/*
 * Applies a tap in the hall popup list to the activity: the tapped item's name is shown on the
 * hall button, and its label becomes the selected hall code.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class ActiveListItemClickListener3 implements AdapterView.OnItemClickListener {

    final ActiveListActivity activity;

    ActiveListItemClickListener3(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        activity.isLoadingMore = false;
        activity.hallButton.setText(activity.hallItems.get(index).name);
        activity.selectedHallCode = activity.hallItems.get(index).label;

        // Paging restarts at page "1" for the newly chosen hall, and more-loading was cleared
        // above, before the popup closes.
        activity.currentPage = "1";
        activity.hallPopup.dismiss();
    }
}
