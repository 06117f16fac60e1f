/*
 * Handles a pick in the effect filter popup: the chosen row updates the effect button and
 * effectFilter, then the list is filtered again and the popup closes.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class GroupBuyingSecondFilterClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;

    GroupBuyingSecondFilterClickListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.effectButton.setText(this.activity.effectItems.get(position).description);
        // The button shows the row's description, but the filter stores its label.
        this.activity.effectFilter = this.activity.effectItems.get(position).label;
        // The list is filtered before the popup closes, with the updated effectFilter.
        this.activity.applyFilters();
        this.activity.effectPopup.dismiss();
    }
}
