/*
 * Handles a tap on a row of the brand list popup in ActiveListActivity. It shows the tapped
 * entry's name on brandButton, stores its label as selectedBrandCode, resets paging and closes the
 * popup.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class ActiveListItemClickListener4 implements AdapterView.OnItemClickListener {

    final ActiveListActivity activity;

    ActiveListItemClickListener4(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.isLoadingMore = false;
        // 修改文字
        activity.brandButton
                .setText(activity.brandItems.get(position).name);
        // 品牌CODE
        activity.selectedBrandCode = activity.brandItems.get(position).label;
        // Paging restarts at page "1", held as a string, so the next fetch starts from the first
        // page of the newly chosen brand.
        activity.currentPage = "1";
        activity.brandPopup.dismiss();
    }
}
