/*
 * Handles taps on the price options in the filter panel, keeping priceItems to one selected entry.
 * The "all" option can be tapped again while selected. After changing the selection, it clears the
 * activity's price filter (type 4) and applies the first selected item. The default filter is
 * applied too unless that item is the all option. Finally the adapter is refreshed and the panel
 * is toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class ProductListFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    ProductListFilterItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every row view to be an UnableQuickClickLinearLayout. A tap it reports
        // as a quick repeat is ignored, and so is any tap while a filter load is in progress.
        if (!((UnableQuickClickLinearLayout) view).isQuickClick() && !this.activity.filterLoading) {
            ReminderConfig priceItem = this.activity.priceItems.get(position);
            // An unselected item becomes selected, and so does the all option when it is already
            // selected. Tapping any other item that is already selected only deselects it, in the
            // else branch.
            if (!priceItem.isSelected() || (priceItem.isSelected() && this.activity.isAllOption(priceItem))) {
                StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页价格子项点击量");
                StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页价格关键词", priceItem.getUrl());
                priceItem.setSelected(true);
                if (!this.activity.isAllOption(priceItem)) {
                    // For a specific option, every other selected item is deselected by name
                    // comparison. Exactly one specific item then stays selected.
                    Iterator filterIterator = this.activity.priceItems.iterator();
                    while (filterIterator.hasNext()) {
                        ReminderConfig filterItem = (ReminderConfig) filterIterator.next();
                        if (filterItem.isSelected() && !filterItem.getName().equals(priceItem.getName())) {
                            filterItem.setSelected(false);
                        }
                    }
                } else {
                    // For the all option, only items that aren't themselves all options are
                    // deselected.
                    Iterator filterIterator = this.activity.priceItems.iterator();
                    while (filterIterator.hasNext()) {
                        ReminderConfig filterItem = (ReminderConfig) filterIterator.next();
                        if (filterItem.isSelected() && !this.activity.isAllOption(filterItem)) {
                            filterItem.setSelected(false);
                        }
                    }
                }
            } else {
                if (priceItem.isSelected()) {
                    priceItem.setSelected(false);
                }
            }
            this.activity.priceItems.set(position, priceItem);
            ProductListActivity productListActivity = this.activity;
            // The selection is cleared with null first, and then only the first selected item in
            // list order is applied.
            productListActivity.applyFilterSelection((ReminderConfig) null, 4);
            Iterator it = this.activity.priceItems.iterator();
            boolean selectedAll = false;
            while (it.hasNext()) {
                ReminderConfig selectedItem = (ReminderConfig) it.next();
                if (selectedItem.isSelected()) {
                    // Example: if the all option is the first selected item, selectedAll is true
                    // and applyDefaultFilter(4) is skipped. If the first selected item is a
                    // specific option, or nothing is selected, applyDefaultFilter(4) runs
                    // afterwards.
                    selectedAll = this.activity.isAllOption(selectedItem) ? true : false;
                    this.activity.applyFilterSelection(selectedItem, 4);
                    break;
                }
            }
            if (!selectedAll) {
                this.activity.applyDefaultFilter(4);
            }
            this.activity.priceAdapter.setItems(this.activity.priceItems);
            this.activity.priceAdapter.notifyDataSetChanged();
            this.activity.toggleFilterPanel();
        }
    }
}
