/*
 * Handles a tap in the brand drop-down list: it shows the chosen entry's label on the brand button
 * and stores its id as the current brand. It then reloads the product list and closes the popup.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class BrandFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    BrandFilterItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes brandFilters for both the label and the id, so the list's
        // rows must be in the same order as brandFilters.
        this.activity.brandButton.setText(this.activity.brandFilters.get(position).label);
        this.activity.brandId = this.activity.brandFilters.get(position).id;
        // An empty brand value falls back to the brand the screen was opened with.
        if (TextUtils.isEmpty(this.activity.brandId)) {
            this.activity.brandId = this.activity.initBrandId;
        }
        this.activity.reloadProducts();
        this.activity.brandPopup.dismiss();
    }
}
