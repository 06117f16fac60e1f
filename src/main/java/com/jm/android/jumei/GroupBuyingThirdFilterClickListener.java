package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the price popup. The label and the stored price filter come from the picked
 * priceItems row.
 */
class GroupBuyingThirdFilterClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;

    GroupBuyingThirdFilterClickListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.priceButton.setText(this.activity.priceItems.get(position).description);
        this.activity.priceFilter2 = this.activity.priceItems.get(position).description;
        // priceFilter2 is assigned first, so the list is filtered with the new value. Then the popup
        // is dismissed.
        this.activity.applyFilters();
        this.activity.pricePopup.dismiss();
    }
}
