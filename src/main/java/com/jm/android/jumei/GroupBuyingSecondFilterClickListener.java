package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the effect popup. The button label and effectFilter are both taken from the
 * same effectItems row.
 */
class GroupBuyingSecondFilterClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;

    GroupBuyingSecondFilterClickListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        this.activity.effectButton.setText(this.activity.effectItems.get(arg2).description);
        this.activity.effectFilter = this.activity.effectItems.get(arg2).label;
        // The list is filtered before the popup closes, with the updated effectFilter.
        this.activity.applyFilters();
        this.activity.effectPopup.dismiss();
    }
}
