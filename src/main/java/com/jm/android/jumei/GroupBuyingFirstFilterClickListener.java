package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the category popup. The button text and the filter id both come from the same
 * row of categoryItems.
 */
class GroupBuyingFirstFilterClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;

    GroupBuyingFirstFilterClickListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.categoryButton.setText(this.activity.categoryItems.get(position).description);
        this.activity.categoryFilter2 = this.activity.categoryItems.get(position).label;
        // The list is filtered with the new filter already set, and the popup is dismissed after
        // that.
        this.activity.applyFilters();
        this.activity.categoryPopup.dismiss();
    }
}
