/*
 * Item-click listener for the brand drop-down. The tapped position picks an entry from brandItems;
 * its description becomes the button text and its label becomes brandFilter2, and then filters are
 * reapplied and the popup closes.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;
    ItemSelectListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.brandButton.setText(this.activity.brandItems.get(position).description);
        this.activity.brandFilter2 = this.activity.brandItems.get(position).label;
        this.activity.applyFilters();
        this.activity.brandPopup.dismiss();
    }
}
