package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ProductItem;

/**
 * Click listener for the category popup ListView in ActiveListActivity.
 * Updates the category button label and filter code, then dismisses the popup.
 */
class ActiveListItemClickListener5 implements android.widget.AdapterView.OnItemClickListener {

    private final ActiveListActivity activity;

    ActiveListItemClickListener5(ActiveListActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes categoryItems directly. The page resets to "1" for the next load. This
     * listener itself starts no load.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.isLoadingMore = false;
        activity.categoryButton.setText(((ProductItem) activity.categoryItems.get(position)).name);
        activity.selectedCategoryCode = ((ProductItem) activity.categoryItems.get(position)).label;
        activity.currentPage = "1";
        activity.categoryPopup.dismiss();
    }
}
