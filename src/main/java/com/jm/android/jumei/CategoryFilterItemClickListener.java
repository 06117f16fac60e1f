/*
 * Handles a tap in the category drop-down grid: it copies the chosen entry's label to the category
 * button and its id to categoryId. It then reloads the products and closes the category popup.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class CategoryFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    CategoryFilterItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label and the id both come from the categoryFilters entry at the tapped position, so
        // the grid's rows must match that list's order.
        this.activity.categoryButton.setText(this.activity.categoryFilters.get(position).label);
        this.activity.categoryId = this.activity.categoryFilters.get(position).id;
        // An empty category value falls back to the category the screen was opened with.
        if (TextUtils.isEmpty(this.activity.categoryId)) {
            this.activity.categoryId = this.activity.initCategoryId;
        }
        this.activity.reloadProducts();
        this.activity.categoryPopup.dismiss();
    }
}
